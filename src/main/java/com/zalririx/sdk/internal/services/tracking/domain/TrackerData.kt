package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.api.services.tracking.domain.TrackerState
import com.zalririx.sdk.internal.ClientOption
import com.zalririx.sdk.internal.domains.trackerclientoptions.ProcessedMotionDataTrackerClientOption
import com.zalririx.sdk.internal.domains.trackerclientoptions.SyncIntervalTrackerClientOption

/** What a tracker knows about its journey at one moment; every kind has a [state]. */
internal sealed interface TrackerDataX {
    val state: TrackerState
}

/** No tracker has been read from storage yet. */
internal data object TrackerDataNotLoaded : TrackerDataX {
    override val state: TrackerState get() = TrackerState.NOT_LOADED
}

/** A check-in is under way and the backend has not created the tracker yet. */
internal data object TrackerDataPreCheckIn : TrackerDataX {
    override val state: TrackerState get() = TrackerState.CHECK_IN
}

/**
 * A tracker the backend created. Its [state] follows from the times set on it: tracking after
 * check-in, checking out once [checkedOutAt] is set (CHECKINGOUT while [checkingOutReasons]
 * remain), closing once [closingAt] is set and closed once the events are uploaded ([uploadedAt];
 * a stored copy keeps neither time, and is closed once stamped [lastUpdated]).
 */
internal data class TrackerData(
    val id: TrackerId,
    val communityId: CommunityId?,
    val checkedInAt: Instant,
    val checkInStationId: String,
    val checkInStationName: String?,
    val travelAuthorisationsAndTravellers: List<TravelAuthorisationsAndTravellersRest>,
    val beaconScanning: BeaconScanning?,
    val externalData: Map<String, String>?,
    val clientOptions: Set<ClientOption>,
    val checkedOutAt: Instant?,
    val checkingOutReasons: Set<JourneyTracking.CheckingOutReason> = emptySet(),
    val closingSource: JourneyTracking.ClosingSource = JourneyTracking.ClosingSource.APP,
    val closingAt: Instant? = null,
    val uploadedAt: Instant? = null,
    /** Stamped by the flush-result handler on a stored tracker whose journey is over: closed from then on. */
    val lastUpdated: Instant? = null,
) : TrackerDataX {

    override val state: TrackerState
        get() = when {
            uploadedAt != null || lastUpdated != null -> TrackerState.CLOSED
            closingAt != null -> TrackerState.CLOSING
            checkedOutAt != null ->
                if (checkingOutReasons.isEmpty()) TrackerState.CHECKOUT else TrackerState.CHECKINGOUT
            else -> TrackerState.TRACKING
        }

    /** Zero: the tracker carries no warning interval, so the monitor's default applies. */
    val checkoutWarningInterval: Duration
        get() = Duration.ofMillis(0)

    /** The heartbeat goes with each sync: the tracker's sync interval, or the default one. */
    val heartbeatInterval: Duration
        get() = clientOptions.filterIsInstance<SyncIntervalTrackerClientOption>().lastOrNull()
            ?.let { Duration.ofMillis(it.syncInterval.toLong()) }
            ?: SyncIntervalTrackerClientOption.DEFAULT_SYNC_INTERVAL

    /** Checking out starts with the checkout event; its time is the tracker's check-out time. */
    fun copy(checkoutStartedAt: Instant): TrackerData = copy(checkedOutAt = checkoutStartedAt)

    /** Trackers whose motion data is processed on the device also collect idle analytics. */
    fun shouldCollectAdvancedAnalytics(): Boolean =
        clientOptions.any { it is ProcessedMotionDataTrackerClientOption }
}
