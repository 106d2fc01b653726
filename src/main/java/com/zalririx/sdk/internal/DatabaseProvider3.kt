package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/** The telemetry events' SQLite adapter over the SDK database. */
internal class DatabaseProvider3(
    private val module: SdkComponents,
    private val databaseProvider: DatabaseProvider2,
) : Provider<TelemetrySqliteAdapter> {
    override fun get(): TelemetrySqliteAdapter =
        Preconditions.checkNotNullFromProvides(TelemetrySqliteAdapterImpl(databaseProvider.get()))
}
