package com.zalririx.sdk.internal

internal class TrackingEventsProvider(
    private val module: SdkComponents,
    private val eventsSqliteAdapterProvider: DaoProvider,
    private val eventsHttpAdapterProvider: AuthorizedServiceProvider2,
    private val journeyTrackingProvider: dagger.internal.Provider<JourneyTrackingImpl>,
    private val stateChangeEventListenerProvider: dagger.internal.Provider<Function1<@JvmSuppressWildcards StateChangeEvent,
        @JvmSuppressWildcards Unit>>,
) : dagger.internal.Provider<SingleEventsBatchFlusherImpl> {
    /**
     * Each call pulls fresh values from all four providers and passes the new flusher through
     * checkNotNullFromProvides before returning it.
     */
    override fun get(): SingleEventsBatchFlusherImpl = dagger.internal.Preconditions.checkNotNullFromProvides(SingleEventsBatchFlusherImpl(
        eventsSqliteAdapterProvider.get(),
        eventsHttpAdapterProvider.get(),
        journeyTrackingProvider.get(),
        stateChangeEventListenerProvider.get()
    ))
}
