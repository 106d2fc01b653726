/*
 * Fans DataEvents from a fixed list of observers out to registered listeners, and ties the
 * observers' lifetime to the listener count. The first listener starts every observer, and
 * removing the last listener or calling clear cancels each observer's job. Adding and removing
 * lock the list, so the size check and the start or cancel happen together with the change.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.DataEvent
import java.util.concurrent.CopyOnWriteArrayList

internal class IdleAnalyticsMonitor(
    private val observers: List<DataEventObserver>
) : Monitor<DataEventListener> {
    /**
     * Copy-on-write, so dispatchEvent iterates a snapshot and listeners may be added or removed
     * during a dispatch.
     */
    private val listeners = CopyOnWriteArrayList<DataEventListener>()
    override val type: LifecycleType get() = LifecycleType.IDLE_ANALYTICS

    override fun addListener(listener: DataEventListener) {
        DebugLog.debug(TAG, "register listener ${listener.hashCode()}")
        synchronized(listeners) {
            listeners.add(listener)

            // observers are started when the first listener registers
            if(listeners.size == 1) {
                startObservers()
            }
        }
    }

    /**
     * Each observer is started on its own, so one throwing is logged and the rest still start.
     */
    private fun startObservers() = observers.forEach { observer ->
        try {
            observer.start {
                dispatchEvent(this, it)
            }
        } catch (t: Throwable) {
            DebugLog.errorWithThrowable(TAG, "error starting observer: ${t.message}", t)
        }
    }

    override fun removeListener(listener: DataEventListener) {
        DebugLog.debug(TAG, "unregister listener ${listener.hashCode()}")
        synchronized(listeners) {
            listeners.remove(listener)
            // Re-registering after the list empties takes the size back to 1 and starts the
            // observers again.
            if(listeners.isNullOrEmpty()) {
                observers.forEach { it.job?.cancel() }
            }
        }
    }

    override fun clear() {
        synchronized(listeners) {
            listeners.clear()
        }
        // Jobs are cancelled outside the lock; a null job is skipped.
        observers.forEach { it.job?.cancel() }
    }

    companion object {
        private const val TAG = "IdleAnalyticsMonitor"

        private fun dispatchEvent(monitor: IdleAnalyticsMonitor, event: DataEvent) {
            monitor.listeners.forEach { it.onEvent(event) }
        }
    }
}
