/*
 * Supplies an EventsHttpAdapter by building a new TrackingEventsSender on every get() call. It
 * takes the authorized Retrofit instance and wraps it together with the server clock, tracking
 * token storage and telemetry flusher, each fetched from its own provider at that moment.
 */
package com.zalririx.sdk.internal

import retrofit2.Retrofit

internal class AuthorizedServiceProvider2(
    private val module: SdkComponents,
    private val authorizedRetrofitProvider: RetrofitProvider2,
    private val serverClockProvider: dagger.internal.Provider<ServerClock>,
    private val trackingTokenStorageProvider: dagger.internal.Provider<TrackingTokenStorage>,
    private val telemetryFlusherProvider: dagger.internal.Provider<TelemetryFlusher>,
) : dagger.internal.Provider<EventsHttpAdapter> {
    override fun get(): EventsHttpAdapter {
        val authorized: Retrofit = authorizedRetrofitProvider.get()
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            TrackingEventsSender(
                authorized,
                serverClockProvider.get(),
                trackingTokenStorageProvider.get(),
                telemetryFlusherProvider.get()
            )
        )
    }
}
