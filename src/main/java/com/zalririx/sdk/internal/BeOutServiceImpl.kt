package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload
import com.zalririx.sdk.api.services.beout.BeOutService
import com.zalririx.sdk.api.services.beout.BeOutServiceListener
import com.zalririx.sdk.api.services.beout.BeOutState
import com.zalririx.sdk.api.services.beout.BeOutTransition
import com.zalririx.sdk.internal.services.beout.BeOutServicePort
import java.util.LinkedHashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Default implementation of [BeOutService].
 */
class BeOutServiceImpl internal constructor(
    internal val servicePort: BeOutServicePort,
    private val trackingServicePort: TrackingServicePort,
    private val ticker: TrackingIdleTicker,
    private val sdkScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider
) :
    BeOutService, TrackingServiceListener {

    /**
     * Insertion-ordered set: listeners are notified in registration order, and registering the
     * same listener twice has no effect.
     */
    private val listeners: MutableSet<BeOutServiceListener> = LinkedHashSet()
    private val stateHolder = BeOutStatusPoller(this)
    private var lastTime: Instant = Instant.ofEpochMilli(0)

    init {
        // Throws ClassCastException unless the tracking port is also a TrackingEventsPort.
        val trackingEventsPort = trackingServicePort as TrackingEventsPort
        synchronized(trackingEventsPort.listeners) {
            trackingEventsPort.listeners.add(this)
        }
        // lastTime stays at epoch 0 until the ticker emits its first value.
        sdkScope.launch(Dispatchers.Default) {
            ticker.ticks.collect { now -> lastTime = now }
        }
    }


    /**
     * The push is handed to tracking before the poller sees the new status.
     */
    override fun handleNotification(payload: BeOutNotificationPayload) {
        (trackingServicePort as TrackingEventsPort).postPushReceived(payload)
        stateHolder.onEvent(NewStatus(payload))
    }

    /**
     * Re-evaluated on every read. Only a planned state exposes a cancel action, which sends
     * CancelRequested to the poller.
     */
    override val beOutState: BeOutState
        get() = when (val state = stateHolder.state) {
            is PlannedTrackerEvent -> BeOutState.Planned(plannedTime = state.at) { cancelPlanned() }
            else -> BeOutState.NotPlanned
        }

    override fun registerBeOutServiceListener(listener: BeOutServiceListener) {
        synchronized(listeners) {
            listeners.add(listener)
        }
    }

    override fun unregisterBeOutServiceListener(listener: BeOutServiceListener) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    fun propagateTransition(transition: BeOutTransition) {
        // Listeners run on the caller's thread while the set lock is held, so a concurrent
        // register or unregister waits until every listener has returned.
        synchronized(listeners) {
            listeners.forEach {
                DebugLog.debug(
                    logTag = TAG,
                    msg = "propagating transition: ${transition}"
                )
                it.handleTransition(transition)
            }
        }
    }

    private fun cancelPlanned() {
        stateHolder.onEvent(CancelRequested)
    }

    private fun handleAborted(aborted: BeOutTransition.Aborted) {
        propagateTransition(aborted)
    }

    private fun launchSend(msg: String) {
        sdkScope.launch(Dispatchers.IO) { servicePort.send(msg) }
    }

    companion object {
        private const val TAG = "BeOutService"
    }
}
