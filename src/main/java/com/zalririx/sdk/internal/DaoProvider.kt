/*
 * Supplies an EventsSqliteAdapter by wrapping the database from DatabaseProvider2 in a new
 * EventsStore on every get() call.
 */
package com.zalririx.sdk.internal

internal class DaoProvider(
    private val module: SdkComponents,
    private val databaseProvider: DatabaseProvider2
) : dagger.internal.Provider<EventsSqliteAdapter> {
    override fun get(): EventsSqliteAdapter = dagger.internal.Preconditions.checkNotNullFromProvides(
        EventsStore(databaseProvider.get())
    )
}
