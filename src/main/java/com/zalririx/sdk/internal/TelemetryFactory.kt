/*
 * Dagger provider that, on each get(), fetches the SQLite adapter and the work manager from their
 * providers and builds a new TelemetryEventRepository from the two.
 */
package com.zalririx.sdk.internal

internal class TelemetryFactory(
    val module: SdkComponents,
    val sqliteAdapterProvider: dagger.internal.Provider<TelemetrySqliteAdapter>,
    val workmanagerProvider: dagger.internal.Provider<TelemetryWorkManager>,
) : dagger.internal.Provider<TelemetryService> {
    override fun get(): TelemetryService {
        val telemetrySqliteAdapter = sqliteAdapterProvider.get()
        val telemetryWorkmanager = workmanagerProvider.get()
        return dagger.internal.Preconditions.checkNotNullFromProvides(TelemetryEventRepository(telemetrySqliteAdapter, telemetryWorkmanager))
    }
}
