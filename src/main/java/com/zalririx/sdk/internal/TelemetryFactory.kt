package com.zalririx.sdk.internal

internal class TelemetryFactory(
    val module: SdkComponents,
    val sqliteAdapterProvider: ni.f_2<TelemetrySqliteAdapter>,
    val workmanagerProvider: ni.f_2<TelemetryWorkManager>,
) : ni.f_2<TelemetryService> {
    /**
     * Every call fetches both dependencies and constructs a new TelemetryServiceImpl.
     */
    override fun get(): TelemetryService {
        val telemetrySqliteAdapter = sqliteAdapterProvider.get()
        val telemetryWorkmanager = workmanagerProvider.get()
        return ni.e_2.c(TelemetryServiceImpl(telemetrySqliteAdapter, telemetryWorkmanager))
    }
}
