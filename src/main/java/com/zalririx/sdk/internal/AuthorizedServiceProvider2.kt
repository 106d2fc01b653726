package com.zalririx.sdk.internal

import retrofit2.Retrofit

internal class AuthorizedServiceProvider2(
    private val module: SdkComponents,
    private val authorizedRetrofitProvider: RetrofitProvider2,
    private val serverClockProvider: ni.f_2<ServerClock>,
    private val trackingTokenStorageProvider: ni.f_2<TrackingTokenStorage>,
    private val telemetryFlusherProvider: ni.f_2<TelemetryFlusher>,
) : ni.f_2<EventsHttpAdapter> {
    override fun get(): EventsHttpAdapter {
        // Every get() resolves all four dependencies again and wraps a new TrackingEventsSender
        // built from them.
        val authorized: Retrofit = authorizedRetrofitProvider.get()
        return ni.e_2.c(
            TrackingEventsSender(
                authorized,
                serverClockProvider.get(),
                trackingTokenStorageProvider.get(),
                telemetryFlusherProvider.get()
            )
        )
    }
}
