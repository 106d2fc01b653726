package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.beout.BeOutAbortReason
import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload
import com.zalririx.sdk.api.services.tracking.Tracker

/** Where the BeOut state machine ([BeOutService2]) stands: idle, watching a tracker, or an event planned. */
internal sealed class ServiceState

internal object IdleState : ServiceState() {
    override fun toString() = "Idle"
}

/** A tracker with BeOut enabled is being watched; nothing is planned yet. */
internal data class TrackingBeOut(val tracker: Tracker) : ServiceState()

/** What the BeOut state machine reacts to: a new status, a journey state change, a poll tick, the timer or the user. */
abstract class PositionState

internal object PollTick : PositionState()

internal object TimerExpired : PositionState()

internal object UserAbort : PositionState()

/** The events BeOut records on the running tracker; the names are sent as they stand. */
@Suppress("EnumEntryName")
internal enum class BeOutEventType {
    beOutPushReceived,
    beOutPollReceived,
    beOutScheduled,
    beOutAborted,
    beOutPerformed,
    beOutDiagnostics,
}

/** The tracking side of BeOut: records the BeOut events on the running tracker and closes it once BeOut is performed. */
internal interface BeOutTrackingServicePort {
    fun postPushReceived(payload: BeOutNotificationPayload)

    fun postPollReceived(payload: BeOutNotificationPayload)

    fun postScheduled(at: Instant)

    fun postAborted(reason: BeOutAbortReason)

    fun postDiagnostics(message: String)

    suspend fun reportPerformed()
}

/** Hears the journey state changes that [BeOutTrackingImpl] relays; the BeOut service is one. */
internal interface BeOutStateListener
