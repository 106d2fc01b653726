/*
 * Supplies the tracker HTTP adapter to the dependency graph. Each get() pulls the Retrofit
 * instance, token storage, UUID source, telemetry service and callback dispatcher from their
 * providers and passes them to a TelemetryReporter.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

internal class ApiServiceProvider(
    private val module: RetrofitModule,
    private val retrofitProvider: RetrofitProvider2,
    private val trackingTokenStorageProvider: Provider<TrackingTokenStorage>,
    private val uuidSourceProvider: Provider<UuidSource>,
    private val telemetryServiceProvider: Provider<TelemetryService>,
    private val bridgeProvider: Provider<CallbackDispatcher>
) : Provider<TrackerHttpAdapter> {
    /** Each call builds a new TelemetryReporter, the tracker HTTP adapter, from the current dependencies. */
    override fun get(): TrackerHttpAdapter {
        // Dagger's checkNotNullFromProvides throws if the built value is null, so callers get a
        // non-null adapter or an exception.
        return Preconditions.checkNotNullFromProvides(
            TelemetryReporter(
                retrofitProvider.get(),
                trackingTokenStorageProvider.get(),
                uuidSourceProvider.get(),
                telemetryServiceProvider.get(),
                bridgeProvider.get(),
            )
        )
    }
}
