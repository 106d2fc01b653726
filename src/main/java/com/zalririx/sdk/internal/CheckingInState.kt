/*
 * Journey state with value 5 and name CHECKING_IN that carries the check-in parameters with
 * positions.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions

internal class CheckingInState(internal val checkInParamsWithPositions: CheckInParamsWithPositions) :
  AbstractJourneyState() {
  override val value = 5
  override val name = "CHECKING_IN"

  override fun release() {
    super.release()
    // After the base release, ticking is stopped and pending post-state operations are cleared, so
    // nothing queued here runs later.
    postStateOperationsManager.stopTicking()
    postStateOperationsManager.clearPending()
  }
}
