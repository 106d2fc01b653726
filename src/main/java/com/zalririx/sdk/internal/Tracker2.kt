/*
 * Presents one tracker's current TrackerDataX snapshot through the public Tracker interface and
 * forwards commands to TrackersManager. The tracker registers itself with the manager when it is
 * built. The manager then reports through onUpdate, onError and onWarning, and these are relayed
 * to the optional JourneyTrackerListener. Most getters go through withTrackerData and return null
 * until the snapshot is a loaded TrackerData. Each command first checks the current state: checkIn
 * needs CHECK_IN, and closing or checkout needs TRACKING.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.CheckInError
import com.zalririx.sdk.api.services.tracking.Tracker
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.api.services.tracking.domain.TrackerState
import com.zalririx.sdk.internal.domains.TrackerWarning
import com.zalririx.sdk.internal.domains.events.CheckoutReason
import com.zalririx.sdk.internal.domains.events.TicketClosedEvent
import com.zalririx.sdk.internal.domains.events.TicketOpenedEvent
import com.zalririx.sdk.internal.domains.trackerclientoptions.BeOutEnabledClientOption
import com.zalririx.sdk.internal.domains.trackerclientoptions.BeOutPollingIntervalTrackerClientOption
import com.zalririx.sdk.internal.domains.trackerclientoptions.SyncIntervalTrackerClientOption
import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData
import com.zalririx.sdk.internal.services.tracking.domain.TrackerDataNotLoaded
import com.zalririx.sdk.internal.services.tracking.domain.TrackerDataPreCheckIn
import com.zalririx.sdk.internal.services.tracking.domain.TrackerDataX
import kotlin.coroutines.resume

/**
 * Facade for TrackerX data that encapsulates state specific access to it.
 */
internal class Tracker2 internal constructor(private val trackersManager: TrackersManager, private val serverClock: ServerClock) :
    Tracker {

    init {
        // Registers this instance so the manager can deliver data updates, errors and warnings to
        // it.
        trackersManager.setTrackerDataListener(this)
    }

    var listener: JourneyTrackerListener? = null
    /**
     * This is empty before data loads, so the derived options below fall back to their defaults.
     */
    val clientOptions: Set<Any>
        get() = withTrackerData { clientOptions } ?: emptySet()

    /**
     * Only the presence of a BeOutEnabledClientOption matters; its contents are not checked.
     */
    val hasBeOutEnabled: Boolean
        get() = clientOptions.filterIsInstance<BeOutEnabledClientOption>().firstOrNull() != null

    /**
     * Only the first matching option counts. An option with beOutPollingInterval 30000 gives 30
     * seconds; a missing option or a null interval gives DEFAULT_POLL_INTERVAL.
     */
    val beOutPollingInterval: Duration
        get() = clientOptions.filterIsInstance<BeOutPollingIntervalTrackerClientOption>().firstOrNull()?.beOutPollingInterval?.let { Duration.ofMillis(it.toLong()) }
            ?: BeOutPollingIntervalTrackerClientOption.DEFAULT_POLL_INTERVAL

    /**
     * Uses the same first-match rule: syncInterval 60000 gives 60 seconds, and otherwise
     * DEFAULT_SYNC_INTERVAL applies.
     */
    val syncInterval: Duration
        get() = clientOptions.filterIsInstance<SyncIntervalTrackerClientOption>().firstOrNull()?.syncInterval?.let { Duration.ofMillis(it.toLong()) }
            ?: SyncIntervalTrackerClientOption.DEFAULT_SYNC_INTERVAL

    /**
     * Only onUpdate assigns this, and each assignment is logged.
     */
    var trackerData: TrackerDataX = TrackerDataNotLoaded
        private set(value) {
            DebugLog.debug(TAG, "setTrackerData($value)")
            field = value
        }

    fun resume() {
        DebugLog.debug(TAG, "resume() trackerState=${trackerData.state.name}")
        // Any other state is logged and ignored without throwing.
        if (trackerData.state !in listOf(TrackerState.NOT_LOADED, TrackerState.CHECK_IN)) {
            DebugLog.debug(TAG, "Tracker must be in TrackerState.NOT_LOADED or TrackerState.CHECK_IN state")
        } else {
            trackersManager.resumeTrackers()
        }
    }

    fun checkIn(params: CheckInParamsWithPositions) {
        DebugLog.debug("Tracker#checkIn", "Tracker state: ${trackerData.state}")
        if (trackerData.state == TrackerState.CHECK_IN) {
            trackersManager.createTracker(params)
        } else {
            // A wrong state is reported by resuming the caller's continuation with InvalidState
            // rather than throwing, so the suspended check-in call still completes.
            params.continuation.resume(CheckInError.InvalidState)
        }
    }

    fun closeTracker(checkoutReason: CheckoutReason) {
        DebugLog.debug("Tracker#closing", "Tracker state: ${trackerData.state}")
        // Outside TRACKING, including before data loads, this does nothing.
        withTrackerData {
            if (state == TrackerState.TRACKING) {
                trackersManager.queueCheckoutWithReason(checkoutReason)
            }
        }
    }

    fun checkoutTracker(manualCheckout: Boolean) {
        DebugLog.debug("Tracker#checkout", "Tracker state: ${trackerData.state}")

        // The listed non-tracking states yield null, and withTrackerData also returns null before
        // data loads. Either null reaches error(), which throws IllegalStateException. CHECKOUT,
        // CLOSING and CLOSED only log.
        withTrackerData {
            when (trackerData.state) {
                TrackerState.TRACKING -> {
                    trackersManager.queueCheckout(this, manualCheckout)
                }
                TrackerState.CHECKOUT, TrackerState.CLOSING, TrackerState.CLOSED -> DebugLog.debug(
                    TAG,
                    "Checkout ignored, because tracker is in ${state} state"
                )
                TrackerState.NOT_LOADED, TrackerState.AVAILABLE, TrackerState.IDLE,
                TrackerState.CHECK_IN, TrackerState.CHECKINGOUT -> null
            }
        } ?: error("Tracker must be in TrackerState.TRACKING state, now in: ${trackerData.state}")
    }

    internal fun onUpdate(data: TrackerDataX) {
        // The new snapshot is stored before notifying, so a listener reading this tracker sees the
        // new state.
        trackerData = data
        DebugLog.debug("Tracker#onUpdate() ", "TrackState=${trackerData.state.name} TrackId=$trackerId")
        listener?.onTrackerStateChanged(tracker = this, data = data, newState = trackerData.state)
    }

    /**
     * Errors are only forwarded; trackerData stays unchanged.
     */
    internal fun onError(data: TrackerData?, e: ApiException) {
        DebugLog.debugWithThrowable("Tracker#onError() ", "TrackerData=$data", e)
        listener?.onTrackerError(this, e)
    }

    internal fun onWarning(trackerWarning: TrackerWarning) {
        DebugLog.debug("Tracker#onWarning() ", "TrackerWarning=$trackerWarning")
        listener?.onTrackerWarning(trackerWarning)
    }

    /**
     * Returns null for both unloaded variants, so every getter built on it is null until a
     * TrackerData arrives.
     */
    private fun <R> withTrackerData(block: TrackerData.() -> R): R? =
        when (val data = trackerData) {
            is TrackerData -> block(data)
            TrackerDataNotLoaded,
            TrackerDataPreCheckIn -> null
        }

    override val trackerId: TrackerId?
        get() = withTrackerData { id }

    override fun getCommunityId(): CommunityId? = withTrackerData { communityId }

    override fun getTrackerState(): TrackerState = trackerData.state

    override fun getCheckInStationName(): String? = withTrackerData {
        // States ordered at or before CHECK_IN return null, because no station name applies yet.
        if (state <= TrackerState.CHECK_IN) {
            null
        } else {
            this.checkInStationName
        }
    }

    override fun getTrackerStartTime(): Instant? = withTrackerData { checkedInAt }

    /**
     * Elapsed time is measured against server time rather than the device clock.
     */
    override fun getTrackerElapsedTime(): Duration? = withTrackerData { Duration.between(checkedInAt, serverClock.now().time) }

    override fun getTravelAuthorisationsAndTravellers(): List<Any>? =
        withTrackerData { if (state != TrackerState.TRACKING) null else travelAuthorisationsAndTravellers }

    /**
     * toMap returns a separate map, so callers cannot change the stored external data through it.
     */
    override fun getExternalData(): Map<String, String>? = withTrackerData { externalData?.toMap() }

    override fun addTicketClosedEvent() {
        // Does nothing when the manager has no trackerProcessor; the timestamp comes from server
        // time.
        trackersManager.trackerProcessor?.sendTrackingEvent(
            TicketClosedEvent(
                timestamp =
                serverClock.now()
            )
        )
    }

    override fun addTicketOpenedEvent() {
        trackersManager.trackerProcessor?.sendTrackingEvent(
            TicketOpenedEvent(
                timestamp =
                serverClock.now()
            )
        )
    }

    companion object {
        private const val TAG = "Tracker"
    }
}
