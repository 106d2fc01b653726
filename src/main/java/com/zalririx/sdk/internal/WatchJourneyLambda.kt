/*
 * Forwards journey watch events to a public listener. Each data change passes the journey to
 * onJourneyDataChanged. A finished watch ends with one onDone call whose status is mapped from the
 * internal outcome, and a StatusException is logged and reported as UNKNOWN_ERROR.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.HistoricalDataProvider

internal class WatchJourneyLambda(
    private val listener: HistoricalDataProvider.WatchJourneyV3Listener
) : suspend (JourneyWatchEvent) -> Unit {
  override suspend fun invoke(event: JourneyWatchEvent) {
      when (event) {
          is JourneyDataChanged -> listener.onJourneyDataChanged(event.journey)
          is JourneyWatchFinished -> when (event.status) {
              JourneyDataProvided -> {
                  listener.onDone(HistoricalDataProvider.Status.JOURNEY_DATA_PROVIDED)
              }
              JourneyWillNotExist -> {
                  listener.onDone(HistoricalDataProvider.Status.JOURNEY_WILL_NOT_EXIST)
              }
              is StatusException -> {
                  // The detailed status is only written to the debug log; the listener receives
                  // just the generic UNKNOWN_ERROR.
                  DebugLog.debug("HistoricalDataProviderImpl", "Watching for a journey: UnexpectedError (${event.status})")
                  listener.onDone(HistoricalDataProvider.Status.UNKNOWN_ERROR)
              }
          }
      }
  }
}
