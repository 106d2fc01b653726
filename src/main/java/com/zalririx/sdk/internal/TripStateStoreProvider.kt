package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope

/** Runs the SDK's HTTP calls on the SDK scope and hands their results to the callers' callbacks. */
internal class TripStateStoreProvider(
    private val module: SdkComponents,
    private val sdkScopeProvider: Provider<*>,
    private val dispatcherProvider: FeatureProvider,
) : Provider<CallbackDispatcher> {
    override fun get(): CallbackDispatcher = Preconditions.checkNotNullFromProvides(
        CallbackDispatcher(sdkScopeProvider.get() as CoroutineScope, dispatcherProvider.get())
    )
}
