/*
 * Routes BeOut push notifications and periodic ticker ticks into a state holder, and passes the
 * transitions it reports on to registered listeners. Construction subscribes this instance to the
 * tracking port's listener set and starts a coroutine that turns each tick into a PollTick event.
 * A notification is first reported to the tracking port and then fed to the state holder as a
 * NewStatus event. The public beOutState is read from the holder's current state on every access.
 * logAndSend starts a background status poll for one tracker.
 */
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
    internal val trackingServicePort: BeOutTrackingServicePort,
    internal val ticker: TrackingIdleTicker,
    private val sdkScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider
) :
    BeOutService, BeOutStateListener {

    /**
     * A LinkedHashSet keeps listeners in registration order and ignores duplicates; every access
     * is guarded by this set's own monitor.
     */
    private val listeners: MutableSet<BeOutServiceListener> = LinkedHashSet()
    /**
     * Receives every event (PollTick, NewStatus, UserAbort) through onEvent, and its state backs
     * beOutState.
     */
    internal val stateHolder = BeOutService2(this)
    /**
     * Starts at epoch 0, so any real timestamp compares as later.
     */
    internal var lastTime: Instant = Instant.ofEpochMilli(0)

    init {
        // Throws ClassCastException unless the tracking port is the BeOutTrackingImpl.
        val trackingEventsPort = trackingServicePort as BeOutTrackingImpl
        // Locks the tracking port's own listener set, so this add cannot race with that port using
        // or changing the set.
        synchronized(trackingEventsPort.listeners) {
            trackingEventsPort.listeners.add(this)
        }
        // Each tick of the ticker is a PollTick for the state machine; lastTime is advanced by the poller.
        sdkScope.launch(Dispatchers.Default) {
            ticker.ticks.collect { stateHolder.onEvent(PollTick) }
        }
    }


    /**
     * The push is reported to the tracking port before the state holder sees it.
     */
    override fun handleNotification(payload: BeOutNotificationPayload) {
        trackingServicePort.postPushReceived(payload)
        stateHolder.onEvent(NewStatus(payload))
    }

    /**
     * Only a PlannedTrackerEvent state maps to Planned; its cancel action sends UserAbort, and
     * every other state reads as NotPlanned.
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

    /**
     * Listeners run in registration order while the lock is held. The lock is reentrant, so a
     * listener that registers or unregisters inside handleTransition would change the set during
     * iteration.
     */
    fun propagateTransition(transition: BeOutTransition) {
        synchronized(listeners) {
            listeners.forEach {
                DebugLog.debug(
                    tag = TAG,
                    msg = "propagating transition: ${transition}"
                )
                it.handleTransition(transition)
            }
        }
    }

    private fun cancelPlanned() {
        stateHolder.onEvent(UserAbort)
    }

    private fun handleAborted(aborted: BeOutTransition.Aborted) {
        propagateTransition(aborted)
    }

    /** Asks BeOut for the tracker's status in the background; the poller hands the answer on. */
    fun logAndSend(trackerId: String) {
        DebugLog.debug(TAG, "polling status of tracker $trackerId")
        // Returns at once; the poll runs on the IO dispatcher within sdkScope.
        sdkScope.launch(Dispatchers.IO) { BeOutStatusPoller(this@BeOutServiceImpl, trackerId).poll() }
    }

    companion object {
        private const val TAG = "BeOutService"
    }
}
