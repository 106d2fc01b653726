/*
 * Turns BeOut lifecycle signals (push or poll received, scheduled, aborted, diagnostics,
 * performed) into DataEvent records and sends them through the tracker processor that
 * TrackersManager currently holds. It also relays journey state changes to its registered BeOut
 * listeners. Each post method hands postTrackingEvent a lambda, so an event is built only when a
 * processor exists. When no processor exists, the event is dropped and a warning is logged only in
 * debug builds. The constructor registers this object with the journey tracking controller, which
 * is how onStateChanged gets called.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.beout.BeOutAbortReason
import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload
import com.zalririx.sdk.internal.domains.DataEvent
import com.zalririx.sdk.internal.domains.TrackingEventSource
import com.zalririx.sdk.internal.domains.events.CheckoutReason
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class BeOutTrackingImpl(
    private val trackersManager: TrackersManager,
    journeyTrackingImpl: JourneyTrackingImpl,
    private val serverClock: ServerClock
) : BeOutTrackingServicePort, JourneyStateListener {

    init {
        journeyTrackingImpl.trackingController.addListener(this)
    }

    /**
     * Iterated under synchronized(listeners) in onStateChanged, so any code that changes this set
     * needs the same lock to avoid concurrent modification during iteration.
     */
    internal val listeners = mutableSetOf<BeOutStateListener>()

    override fun postPushReceived(payload: BeOutNotificationPayload) {
        postTrackingEvent { buildEvent(type = BeOutEventType.beOutPushReceived, payload = payload) }
    }

    /**
     * Unlike the post methods, this sends the beOutPerformed event directly, stamped with
     * plannedAt as the current device time. It then closes the same processor with
     * CheckoutReason.BE_OUT; the event goes out before the close.
     */
    override suspend fun reportPerformed() {
        trackersManager.trackerProcessor?.apply {
            sendTrackingEvent(buildEvent(type = BeOutEventType.beOutPerformed, plannedAt = Instant.now()))
            close(CheckoutReason.BE_OUT)
        } ?: run {
            if (DebugLog.enabled) {
                Log.w("BeOutTSPImpl", "TrackerProcessor is null", null)
            }
        }
    }

    override fun postPollReceived(payload: BeOutNotificationPayload) {
        postTrackingEvent { buildEvent(type = BeOutEventType.beOutPollReceived, payload = payload) }
    }

    override fun postScheduled(at: Instant) {
        postTrackingEvent { buildEvent(type = BeOutEventType.beOutScheduled, plannedAt = at) }
    }

    override fun postAborted(reason: BeOutAbortReason) {
        postTrackingEvent { buildEvent(type = BeOutEventType.beOutAborted, reason = reason) }
    }

    override fun postDiagnostics(message: String) {
        postTrackingEvent {
            buildEvent(
                type = BeOutEventType.beOutDiagnostics,
                messagePairWithTime = message to Instant.now()
            )
        }
    }

    /**
     * Every registered listener receives the same JourneyStateChanged(state) event through its
     * stateHolder, and the lock on listeners is held for the whole loop.
     */
    override fun onStateChanged(state: JourneyState) {
        synchronized(listeners) {
            listeners.forEach { listener -> (listener as BeOutServiceImpl).stateHolder.onEvent(JourneyStateChanged(state)) }
        }
    }

    /**
     * Only the non-null arguments become JSON keys. For example, postScheduled(at) yields
     * {"plannedAt": at in epoch millis}, while postDiagnostics yields "message" and "at". The
     * event itself is timestamped with serverClock.now(), not with any of these values.
     */
    private fun buildEvent(
        type: BeOutEventType,
        reason: BeOutAbortReason? = null,
        payload: BeOutNotificationPayload? = null,
        plannedAt: Instant? = null,
        messagePairWithTime: Pair<String, Instant>? = null
    ): DataEvent {
        return DataEvent(
            type.name,
            buildJsonObject {
                reason?.let { put("reason", it.name) }
                payload?.let {
                    put("status", it.status.name)
                    put("updatedAt", it.updatedAt.toEpochMilli())
                    put("countdownDuration", it.countdownDuration.toMillis())
                }
                plannedAt?.let { put("plannedAt", it.toEpochMilli()) }
                messagePairWithTime?.let { (message, at) ->
                    put("message", message)
                    put("at", at.toEpochMilli())
                }
            },
            TrackingEventSource.APP,
            serverClock.now()
        )
    }

    /**
     * The builder runs only after a processor is found, so no event or server-clock read happens
     * when tracking is inactive.
     */
    private fun postTrackingEvent(event: () -> TrackingEvent) {
        val trackerProcessor = trackersManager.trackerProcessor
        if (trackerProcessor != null) {
            trackerProcessor.sendTrackingEvent(event())
        } else if (DebugLog.enabled) {
            Log.w("BeOutTSPImpl", "TrackerProcessor is null", null)
        }
    }
}
