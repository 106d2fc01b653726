package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ServerClockStateProvider(
    private val module: ContextModule,
    private val serverClockProvider: dagger.internal.Provider<ServerClock>,
    private val coroutineScopeProvider: dagger.internal.Provider<CoroutineScope>,
    private val stateChangeEventListenerProvider: dagger.internal.Provider<(Any?) -> Unit>,
) : dagger.internal.Provider<LifeCycleListener> {
    /**
     * Each call creates a new ServerClockState and launches its coroutine in the scope before
     * returning it, so each call starts another coroutine.
     */
    override fun get(): LifeCycleListener {
        val serverClock = serverClockProvider.get()
        val coroutineScope = coroutineScopeProvider.get()
        val stateChangeEventListener = stateChangeEventListenerProvider.get()
        val serverClockState = ServerClockState(serverClock, stateChangeEventListener)
        coroutineScope.launch(pk.d0_2.c(), block = ServerClockStateCoroutine(serverClockState))
        return dagger.internal.Preconditions.checkNotNullFromProvides(serverClockState)
    }
}
