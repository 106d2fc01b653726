package com.zalririx.sdk.internal

public class TrackingEventsProvider(
    private val module: SdkComponents,
    private val eventsSqliteAdapterProvider: DaoProvider,
    private val eventsHttpAdapterProvider: AuthorizedServiceProvider2,
    private val journeyTrackingProvider: ni.f_2<JourneyTrackingImpl>,
    private val stateChangeEventListenerProvider: ni.f_2<Function1<@JvmSuppressWildcards StateChangeEvent,
        @JvmSuppressWildcards Unit>>,
) : ni.f_2<SingleEventsBatchFlusherImpl> {
    /**
     * Each call pulls fresh values from all four providers and passes the new flusher through
     * ni.e_2.c before returning it.
     */
    override fun get(): SingleEventsBatchFlusherImpl = ni.e_2.c(SingleEventsBatchFlusherImpl(
        eventsSqliteAdapterProvider.get(),
        eventsHttpAdapterProvider.get(),
        journeyTrackingProvider.get(),
        stateChangeEventListenerProvider.get()
    ))
}
