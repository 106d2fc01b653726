/*
 * Turns process lifecycle events into LifeCycleEvents stamped with the server clock time: resume
 * becomes ACTIVATED and pause becomes PASSIVATED. Each event, including a crash event passed to
 * onCrashed, goes first to the stateChangeEventListener and then to every registered LifeCycle
 * listener. The latest event is kept and replayed to each newly added listener. The stored event
 * is forgotten once the last listener is removed. clear drops all listeners and detaches the
 * observer from ProcessLifecycleOwner.
 */
package com.zalririx.sdk.internal

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent
import java.util.Collections

internal class LifeCycleEventDispatcher(
    internal val serverClock: ServerClock,
    private val stateChangeEventListener: (LifecycleMessage) -> Unit,
) : Monitor<LifeCycle>, LifeCycleEventReporter {

    /**
     * The synchronized wrapper only guards single calls, so the check-then-remove, add-then-replay
     * and snapshot steps also lock on this set explicitly.
     */
    private val listeners: MutableSet<LifeCycle> = Collections.synchronizedSet(HashSet())

    /**
     * The event replayed to new listeners; it stays null until the first event and is reset when
     * the last listener leaves.
     */
    private var lastLifeCycleEvent: LifeCycleEvent? = null

    /**
     * Set to true on resume and back to false on pause, outside the listeners lock.
     */
    var isInForeground = false
        private set

    val lifecycleObserver = LifecycleEventObserver { _, event ->
        DebugLog.debug(TAG, "onStateChanged() event=$event")
        when (event) {
            // ON_CREATE is only logged, and every event not named here is ignored.
            Lifecycle.Event.ON_CREATE -> if (DebugLog.enabled) Log.d(TAG, "ON_CREATE", null)
            Lifecycle.Event.ON_RESUME -> onActivityResumed()
            Lifecycle.Event.ON_PAUSE -> {
                if (DebugLog.enabled) Log.d(TAG, "ON_PAUSE", null)
                isInForeground = false
                notifyListeners(
                    LifeCycleEvent(
                        LifeCycleEvent.LifeCycleState.PASSIVATED,
                        serverClock.currentTime()
                    )
                )
            }
            else -> {}
        }
    }

    override val type: LifecycleType = LifecycleType.LIFECYCLE

    override fun removeListener(listener: LifeCycle) {
        DebugLog.debug(
            TAG,
            "unregister() lifeCycleEventListener=" + listener.hashCode() + " containing " + listeners.size + " elements"
        )
        synchronized(listeners) {
            // An unknown listener returns early, so the stored event survives when nothing was
            // removed.
            if (listeners.isEmpty() || !listeners.contains(listener))
                return

            listeners.remove(listener)

            // With no listeners left, the event is dropped so that a later listener gets no stale
            // replay.
            if (listeners.isEmpty())
                lastLifeCycleEvent = null
        }
    }

    override fun addListener(listener: LifeCycle) {
        synchronized(listeners) {
            val lifeCycleEvent = lastLifeCycleEvent
            DebugLog.debug(
                TAG, "register()" +
                        " lifeCycleEventListener= " + listener.hashCode() +
                        " lastLifeCycleEvent=" + (lifeCycleEvent?.lifeCycleState) +
                        "  lifeCycleEventListeners.size()= " + listeners.size
            )
            // Replay happens only when add returns true, so a duplicate registration is not sent
            // the event twice. Because it runs under the lock, a concurrent notifyListeners waits
            // for this callback.
            if (listeners.add(listener)) {
                lastLifeCycleEvent?.let { listener.onLifeCycleEvent(it) }
            }
        }
    }

    fun notifyListeners(lifeCycleEvent: LifeCycleEvent) {

        // The outer listener is called before any registered listener, outside the lock.
        stateChangeEventListener(LifecycleMessage(lifeCycleEvent))

        // Iterates over a snapshot, so listeners can register or unregister during their callback
        // without breaking the loop.
        // The event is stored under the same lock as the snapshot, so a listener that registers
        // after the snapshot is replayed this event.
        val lifeCycleEventListenersList = synchronized(listeners) {
            DebugLog.debug(TAG, "notifyListeners() will set lastLifeCycleEvent with event=" + lifeCycleEvent.lifeCycleState)
            lastLifeCycleEvent = lifeCycleEvent
            ArrayList(listeners)
        }
        DebugLog.debug(TAG, "notifyListeners() will notify " + lifeCycleEventListenersList.size + " listeners")

        for (listener in lifeCycleEventListenersList) {
            listener.onLifeCycleEvent(lifeCycleEvent)
        }
    }

    override fun onCrashed(event: LifeCycleEvent) = notifyListeners(event)

    /**
     * The stored event and isInForeground are left as they were, and the listener set is cleared
     * under its own lock.
     */
    override fun clear() {
        listeners.clear()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
    }

    /**
     * This is the same path as ON_RESUME. Because the function is public, it can also be called
     * without a lifecycle event.
     */
    fun onActivityResumed() {
        DebugLog.debug(TAG, "ON_RESUME")
        isInForeground = true
        DebugLog.debug(
            TAG, "onActivityResumed() lastLifeCycleEvent=" + (lastLifeCycleEvent?.lifeCycleState) +
                    " isInForeground=" + isInForeground
        )
        notifyListeners(
            LifeCycleEvent(
                LifeCycleEvent.LifeCycleState.ACTIVATED,
                serverClock.currentTime()
            )
        )
    }

    private companion object {
        const val TAG = "X8"
    }

}

/** Hears the process lifecycle events that the [LifeCycleEventDispatcher] hands on. */
internal fun interface LifeCycle : MonitorListener {
    fun onLifeCycleEvent(event: LifeCycleEvent)
}

/** The lifecycle monitor under the name its listeners and the SDK's providers use. */
internal typealias LifeCycleListener = LifeCycleEventDispatcher
