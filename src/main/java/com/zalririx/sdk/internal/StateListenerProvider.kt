package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.flow.MutableSharedFlow

/** The listener that hands each flush result on to the shared flush-results flow. */
internal class StateListenerProvider(
    private val module: SdkComponents,
    private val flushResultsProvider: Provider<*>,
) : Provider<Function1Type> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): Function1Type {
        val handler = SdkComponents.createSideEffectsHandler(flushResultsProvider.get() as MutableSharedFlow<FlushEvent>)
        return Preconditions.checkNotNullFromProvides { event: Any? -> handler(event as FlushEvent) }
    }
}
