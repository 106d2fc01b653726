/*
 * Adds the dispatcher's lifecycle observer to the process-wide lifecycle so that it receives app
 * lifecycle events.
 */
package com.zalririx.sdk.internal

import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.CoroutineScope

internal class LifecycleObserverRegistrar(private val holder: LifeCycleEventDispatcher) {
    suspend fun CoroutineScope.registerObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(holder.lifecycleObserver)
    }
}
