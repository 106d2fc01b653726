/*
 * Ends the closed journey state. On release it detaches the position and station sources, resets
 * the tracker to pre-check-in data, publishes the last known stations and then moves the state
 * manager to idle or to a not-ready state. The stations event is sent before the state change, so
 * listeners see the stations the new state was chosen from.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.services.tracking.domain.TrackerDataPreCheckIn

internal class ClosedState(
    val trackerId: TrackerId,
    val closingSource: JourneyTracking.ClosingSource
) : AbstractJourneyState(),
    ClosedJourneyState {

    override val name: String
        get() = "CLOSED"

    override val value: Int
        get() = 19

    override fun release() {
        super.release()

        postStateOperationsManager.unregisterPositionMonitor()
        postStateOperationsManager.unregisterStationProvider()

        val operations = postStateOperationsManager
        operations.journeyContext.tracker.onUpdate(TrackerDataPreCheckIn)

        val notReadyReason = operations.checker.compatibility.toNotReadyReason()

        val stationsData = operations.journeyContext.lastPosition

        operations.stateChangeEventListener(StationsUpdated(stationsData.toStationsResult()))

        // the next state depends on readiness and on the stations nearby
        if (notReadyReason != null) {
            operations.journeyStateManager.setStateToNotReady(notReadyReason)
        } else if (stationsData == null) {
            operations.journeyStateManager.setStateToNotReady(JourneyTracking.NotReadyReason.LOADING_STATIONS)
        } else if (stationsData.stations.isEmpty()) {
            operations.journeyStateManager.setStateToNotReady(JourneyTracking.NotReadyReason.NO_NEARBY_STATION)
        } else {
            operations.journeyStateManager.setStateToIdle()
        }
    }
}
