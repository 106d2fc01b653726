/*
 * Drives journey state changes from connectivity events. A null or NONE connection goes to the
 * lost-connection handler, and any other connection goes to the restored-connection handler. Each
 * handler reads the current state from journeyStateManager and branches on its numeric value; any
 * value not handled leaves the state alone. The flight-mode flag decides whether
 * AIRPLANE_MODE_ENABLED is added or removed, or whether CONNECTIVITY is used. Reason sets are
 * copied before they are changed, so the current state's own set is never mutated.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.domains.ConnectivityEvent
import java.util.EnumSet

internal class ConnectivityEventListener(
    private val journeyContext: TrackingSession,
    private val journeyStateManager: JourneyStateManager,
    private val compatibilityChecker: CompatibilityChecker
) : Connectivity {

    override fun onConnectivityEvent(event: ConnectivityEvent) {
        val connection = event.connection
        val flightMode = event.flightMode
        DebugLog.debug("JourneyTracking#ConnectivityEventListener#onConnectivityEvent", "ConnectivityEvent: connection: $connection flightMode: $flightMode")
        // Null is listed explicitly and counts as no connection.
        when (event.connection) {
            null, ConnectivityEvent.Connection.NONE -> handleConnectivityGone(event.flightMode)
            ConnectivityEvent.Connection.WIFI,
            ConnectivityEvent.Connection.MOBILE,
            ConnectivityEvent.Connection.OTHER -> handleConnectivityBack(event.flightMode)
        }
    }

    private fun handleConnectivityBack(flightMode: Boolean) {
        val state = journeyStateManager.getCurrentState()
        DebugLog.debug("JourneyTracking#ConnectivityEventListener", "connectivityBack() state=" + state.name)
        when (state.value) {
            11 -> {
                // Connectivity returning alone does not move state 11; it changes only if the
                // location is available in this flight mode.
                if (!JourneyStateManager.isLocationUnavailable(journeyContext.positionProviderStatus, flightMode)) {
                    journeyStateManager.setStateToTracking(journeyContext.tracker)
                }
            }
            2 -> {
                // The checker is refreshed only while its current compatibility still gives a
                // not-ready reason.
                val compatibility = compatibilityChecker.compatibility
                if (compatibility.toNotReadyReason() != null) {
                    compatibilityChecker.refresh()
                }
                // This cast assumes every state with value 2 is a NotReadyState.
                val notReadyState = state as NotReadyState
                // A new set is built so the reasons held by the current state are left as they
                // were.
                val stillNotReadyReasons = EnumSet.noneOf(JourneyTracking.NotReadyReason::class.java)
                stillNotReadyReasons.addAll(notReadyState.reasons)
                // Once a connection is back, connectivity and server-failure reasons are cleared,
                // and any other reasons are kept.
                stillNotReadyReasons.removeAll(EnumSet.of(JourneyTracking.NotReadyReason.CONNECTIVITY, JourneyTracking.NotReadyReason.SERVER_FAILURE))
                if (flightMode) {
                    stillNotReadyReasons.add(JourneyTracking.NotReadyReason.AIRPLANE_MODE_ENABLED)
                } else if (stillNotReadyReasons.remove(JourneyTracking.NotReadyReason.AIRPLANE_MODE_ENABLED)) {
                    PositionResetter.resetPosition(journeyContext.positionMonitor)
                }
                if (stillNotReadyReasons.isEmpty()) {
                    journeyStateManager.requestReadyState()
                } else {
                    journeyStateManager.requestNotReadyState(stillNotReadyReasons)
                }
            }
            else -> {}
        }
    }

    private fun handleConnectivityGone(flightMode: Boolean) {
        val state = journeyStateManager.getCurrentState()
        DebugLog.debug("JourneyTracking#ConnectivityEventListener", "connectivityGone() state=" + state.name + " flightMode=" + flightMode)

        when (state.value) {
            // Value 3 always moves to not-ready, with the reason chosen by flight mode.
            3 -> {
                if (flightMode) {
                    journeyStateManager.setStateToNotReady(JourneyTracking.NotReadyReason.AIRPLANE_MODE_ENABLED)
                } else {
                    journeyStateManager.setStateToNotReady(JourneyTracking.NotReadyReason.CONNECTIVITY)
                }
            }
            2 -> {
                // clone keeps the state's own set intact; add returns false when CONNECTIVITY is
                // already present, so no request is repeated.
                val notReadyReasons = (state as NotReadyState).reasons.clone()
                if (notReadyReasons.add(JourneyTracking.NotReadyReason.CONNECTIVITY)) {
                    journeyStateManager.requestNotReadyState(notReadyReasons)
                }
            }
            7 -> {
                // Without flight mode, state value 7 stays unchanged.
                if (flightMode) {
                    journeyStateManager.setStateToTrackingIdle(JourneyTracking.TrackingIdleReason.LOCATION_SERVICE_NOT_AVAILABLE)
                }
            }
        }
    }
}
