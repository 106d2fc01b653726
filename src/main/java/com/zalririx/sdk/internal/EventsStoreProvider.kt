package com.zalririx.sdk.internal

import dagger.internal.Preconditions as e_2
import dagger.internal.Provider as f_2

class EventsStoreProvider(
    private val factory: SdkComponents,
    private val adapterProvider: DaoProvider,
    private val flusherProvider: f_2<SingleEventsBatchFlusherImpl>
) : f_2<EventsBatchesFlusher> {
    /**
     * Combines the DAO with the single-batch flusher into a multi-batch flusher, and each get()
     * asks both providers again.
     */
    override fun get(): EventsBatchesFlusher =
        e_2.checkNotNullFromProvides(
            MultipleEventsBatchesFlusher(
                adapterProvider.get(),
                flusherProvider.get()
            )
        )
}
