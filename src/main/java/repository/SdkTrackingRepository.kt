package repository

import app.tracking.StationMapper
import app.zalririx.wrapper.ZalririxSdkHolder
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.JourneyTrackingCheckingOutReason
import com.zalririx.common.domain.model.JourneyTrackingNotReadyReason
import com.zalririx.common.domain.model.JourneyTrackingWarning
import com.zalririx.common.domain.model.SdkState
import com.zalririx.common.domain.model.Timestamp
import com.zalririx.common.domain.model.TrackerDetails
import com.zalririx.common.domain.model.TrackerId
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.Tracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import com.zalririx.sdk.api.services.tracking.SdkState as TrackingState

/**
 * The SDK's journey tracking as the app reads it: its state in the app's terms, the tracker under
 * way and check-out. One instance serves the whole app (MainGraph's `sdkTrackingRepository`).
 */
class SdkTrackingRepository(private val sdkProxy: ZalririxSdkHolder, scope: CoroutineScope) {

    private val stationMapper = StationMapper()

    /** The last state the SDK reported to a collector of [sdkState]. */
    @Volatile
    private var lastState: TrackingState? = null

    /** The tracker of the last tracking (or idle) state, which a check-out still names. */
    @Volatile
    private var lastTracker: Tracker? = null

    /** The tracking state of the SDK instance in use, in the app's terms; a new instance restarts it. */
    val sdkState: Flow<SdkState> = sdkProxy.sdkFlow
        .transformLatest { sdk -> emitAll(sdk.journeyTracking().sdkState()) }
        .onEach { state ->
            lastState = state
            trackerOf(state)?.let { lastTracker = it }
        }
        .map(::toAppState)

    /** The trackers the SDK closed. */
    val closedTrackerIds: Flow<TrackerId> =
        sdkState.filterIsInstance<SdkState.SdkStateClosed>().map { it.trackerId }

    /**
     * The SDK's warnings, each change as the whole set, in the app's terms. The SDK hands each set to one collector
     * only, so this is its one collector, and every reader of the app shares it.
     */
    val journeyWarnings: Flow<Set<JourneyTrackingWarning>> = sdkProxy.sdkFlow
        .transformLatest { sdk -> emitAll(sdk.journeyTracking().warning()) }
        .map { warnings -> warnings.map(::toAppWarning).toSet() }
        .shareIn(scope, SharingStarted.Eagerly, replay = 1)

    private fun toAppWarning(warning: JourneyTracking.Warning): JourneyTrackingWarning = when (warning) {
        JourneyTracking.Warning.PowerSavingEnabled -> JourneyTrackingWarning.POWER_SAVING_ENABLED
        JourneyTracking.Warning.OldClient -> JourneyTrackingWarning.OLD_CLIENT
        JourneyTracking.Warning.BluetoothDisabled -> JourneyTrackingWarning.BLUETOOTH_DISABLED
        JourneyTracking.Warning.LocationOutdated -> JourneyTrackingWarning.LOCATION_OUTDATED
        JourneyTracking.Warning.OutOfCommunity -> JourneyTrackingWarning.OUT_OF_COMMUNITY
        is JourneyTracking.Warning.BluetoothMissingPermissions -> JourneyTrackingWarning.BLUETOOTH_MISSING_PERMISSIONS
    }

    /** The SDK's tracker while tracking (or idle) was the last state seen, else null. */
    fun trackerDetails(): Tracker? = lastState?.let(::trackerOf)

    private fun trackerOf(state: TrackingState): Tracker? = when (state) {
        is TrackingState.Tracking -> state.tracker
        is TrackingState.TrackingIdle -> state.tracker
        else -> null
    }

    /** The tracker under way, in the app's terms. */
    fun getTrackerDetails(): TrackerDetails? = trackerDetails()?.let(::toTrackerDetails)

    fun isTracking(): Boolean = sdkProxy.journeyTracking.hasActiveTracker()

    fun checkOut(offlineTracking: Boolean) = sdkProxy.journeyTracking.checkOut(offlineTracking)

    fun addTicketOpenedEvent() {
        trackerDetails()?.addTicketOpenedEvent()
    }

    fun addTicketClosedEvent() {
        trackerDetails()?.addTicketClosedEvent()
    }

    private fun toTrackerDetails(tracker: Tracker): TrackerDetails? = tracker.trackerId?.let { id ->
        TrackerDetails(
            TrackerId(id.value), tracker.getTrackerStartTime()?.let { Timestamp(it.epochMilli) },
            tracker.getCheckInStationName(), tracker.getCommunityId()?.let { CommunityId(it.value()) },
            TravelAuthorisationMapper.map(tracker.getTravelAuthorisationsAndTravellers()),
        )
    }

    private fun toAppState(state: TrackingState): SdkState = when (state) {
        TrackingState.Sync -> SdkState.SdkStateSync
        // The SDK's reasons come in a set whose order depends on the path that made it: the first in the SDK's own
        // order (that of its EnumSets: a missing location permission before the wrong accuracy it causes) is the reason.
        is TrackingState.NotReady -> SdkState.SdkStateNotReady(
            state.reasons.sortedBy { it.ordinal }.firstNotNullOfOrNull { reason ->
                JourneyTrackingNotReadyReason.values().firstOrNull { it.name == reason.name }
            },
        )
        is TrackingState.Ready -> SdkState.SdkStateReady(state.nearbyStations.map(stationMapper::convertStation))
        TrackingState.CheckingIn -> SdkState.SdkStateCheckingIn
        is TrackingState.Tracking -> SdkState.SdkStateTracking(toTrackerDetails(state.tracker))
        is TrackingState.TrackingIdle -> SdkState.SdkStateTrackingIdle(toTrackerDetails(state.tracker))
        is TrackingState.CheckingOut -> SdkState.SdkStateCheckingOut(
            JourneyTrackingCheckingOutReason.NO_CHECKOUT_LOCATION
                .takeIf { JourneyTracking.CheckingOutReason.NO_CHECKOUT_LOCATION in state.reason },
            lastTracker?.let(::toTrackerDetails),
        )
        TrackingState.Closing -> SdkState.SdkStateClosing
        is TrackingState.Closed -> SdkState.SdkStateClosed(TrackerId(state.trackerId.value))
    }
}
