package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

internal class ApiServiceProvider(
    private val module: RetrofitModule,
    private val retrofitProvider: RetrofitProvider2,
    private val trackingTokenStorageProvider: Provider<Any?>,
    private val uuidSourceProvider: Provider<Any?>,
    private val telemetryServiceProvider: Provider<Any?>,
    private val bridgeProvider: Provider<Any?>
) : Provider<TrackerHttpAdapter> {
    /**
     * Each provider must yield the concrete type cast here, or injection fails with
     * ClassCastException before TelemetryReporter is built.
     */
    override fun get(): TrackerHttpAdapter {
        val retrofit = retrofitProvider.get() as Retrofit
        val trackingTokenStorage = trackingTokenStorageProvider.get() as TrackingTokenStorage
        val uuidSource = uuidSourceProvider.get() as UuidSource
        val telemetryService = telemetryServiceProvider.get() as TelemetryService
        val bridge = bridgeProvider.get() as CallbackDispatcher
        return Preconditions.checkNotNullFromProvides(TelemetryReporter(retrofit, trackingTokenStorage, uuidSource, telemetryService, bridge))
    }
}
