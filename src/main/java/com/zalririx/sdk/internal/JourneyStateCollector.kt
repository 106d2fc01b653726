/*
 * Feeds journey state changes from the tracking controller into a producer scope until that scope
 * closes.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.ProducerScope as u_2

internal class JourneyStateCollector(
    private val tracker: JourneyTrackingImpl) {

  private fun emitState(flow: u_2<JourneyState>, state: JourneyState) {
    // trySend does not suspend. A state the channel cannot take, because it is full or closed, is
    // dropped and the result ignored.
    flow.trySend(state)
  }

  private fun logStreamClosed() {

    if (DebugLog.enabled)
        Log.w("JourneyTrackingImpl", "jsFlow closed!", null)
  }

  suspend fun collect(flowValue: u_2<JourneyState>) {
    val listener = JourneyStateListener {state ->
      emitState(flowValue, state)
    }
    // Registered before awaitClose suspends, so states are forwarded for as long as the scope
    // stays open.
    tracker.trackingController.addListener(listener)

    // Suspends until the flow is closed, then logs the closing and lets go of the listener
    flowValue.awaitClose {
      logStreamClosed()
      tracker.trackingController.removeListener(listener)
    }
  }
}
