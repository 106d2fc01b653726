/*
 * Wraps a fetch of one journey by id as a suspend call.
 */
package com.zalririx.sdk.internal

internal class JourneyV3ByIdRequest(private val journeyAdapter: JourneyHttpAdapter, private val journeyId:String) {
  suspend operator fun invoke() =
    journeyAdapter.getJourneyV3ById(journeyId)

}
