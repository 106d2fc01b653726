package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ServerClockStateProvider(
    private val module: ContextModule,
    private val serverClockProvider: dagger.internal.Provider<ServerClock>,
    private val coroutineScopeProvider: dagger.internal.Provider<CoroutineScope>,
    private val stateChangeEventListenerProvider: dagger.internal.Provider<(Any?) -> Unit>,
) : dagger.internal.Provider<LifeCycleListener> {
    /**
     * Each call creates a new life cycle dispatcher and launches, on the main thread, the
     * registration of its observer on the process lifecycle before returning it, so each call
     * starts another coroutine.
     */
    override fun get(): LifeCycleListener {
        val serverClock = serverClockProvider.get()
        val coroutineScope = coroutineScopeProvider.get()
        val stateChangeEventListener = stateChangeEventListenerProvider.get()
        val serverClockState = LifeCycleEventDispatcher(serverClock, stateChangeEventListener)
        coroutineScope.launch(Dispatchers.Main) {
            with(LifecycleObserverRegistrar(serverClockState)) { registerObserver() }
        }
        return dagger.internal.Preconditions.checkNotNullFromProvides(serverClockState)
    }
}
