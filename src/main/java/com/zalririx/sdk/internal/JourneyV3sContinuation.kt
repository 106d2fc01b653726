/*
 * Calls getJourneyV3s on the adapter with both arguments null.
 */
package com.zalririx.sdk.internal

internal suspend fun HistoricalDataProviderAdapter.journeyV3sContinuation() = getJourneyV3s(
  null, null
)
