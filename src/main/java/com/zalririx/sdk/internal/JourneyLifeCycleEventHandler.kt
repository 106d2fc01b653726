/*
 * Starts and stops position monitoring on life cycle events, depending on the numeric value of the
 * current journey state.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent.LifeCycleState.ACTIVATED
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent.LifeCycleState.CRASHED
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent.LifeCycleState.PASSIVATED
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent.LifeCycleState.STARTED

internal class JourneyLifeCycleEventHandler(
  private val positionMonitor: PositionMonitor,
  private val journeyStateManager: JourneyStateManager,
) : LifeCycle {
  override fun onLifeCycleEvent(event: LifeCycleEvent) {
    when (event.lifeCycleState) {
      STARTED -> Unit

      ACTIVATED -> {
        // On activation, a state of value 3 with no known last position is set to not ready with
        // LOADING_STATIONS, and monitoring then starts in every case.
        if (journeyStateManager.getCurrentState().value == 3 && journeyStateManager.journeyContext.lastPosition == null) {
          journeyStateManager.setStateToNotReady(JourneyTracking.NotReadyReason.LOADING_STATIONS)
        }
        positionMonitor.startMonitoring()
      }

      // On passivation, monitoring stops only when the state value is 2, 3, 17 or 19; in any other
      // state it keeps running.
      PASSIVATED -> journeyStateManager.getCurrentState().value
        .takeIf { it == 2 || it == 3 || it == 17 || it == 19 }
        ?.also { positionMonitor.stopMonitoring() }
      CRASHED -> Unit
    }
  }
}
