package com.zalririx.sdk.internal

internal class DaoProvider(
    private val module: SdkComponents,
    private val databaseProvider: DatabaseProvider2
) : ni.f_2<EventsSqliteAdapter> {
    /**
     * Builds a new EventsStore over the database returned by databaseProvider on each get().
     */
    override fun get(): EventsSqliteAdapter = ni.e_2.c(
        EventsStore(databaseProvider.get())
    )
}
