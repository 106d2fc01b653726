package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ServerClockStateProvider(
    private val module: ContextModule,
    private val serverClockProvider: ni.f_2<ServerClock>,
    private val coroutineScopeProvider: ni.f_2<CoroutineScope>,
    private val stateChangeEventListenerProvider: ni.f_2<(Any?) -> Unit>,
) : ni.f_2<LifeCycleListener> {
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
        return ni.e_2.c(serverClockState)
    }
}
