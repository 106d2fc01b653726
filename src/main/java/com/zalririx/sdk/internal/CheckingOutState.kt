/*
 * Journey state that holds the checking-out reasons and reports name CHECKING_OUT with value 13;
 * releasing it also clears any pending post-state operations.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking

internal class CheckingOutState(val reasons: Set<JourneyTracking.CheckingOutReason>) : AbstractJourneyState() {
    override val name: String get() = "CHECKING_OUT"
    override val value: Int get() = 13

    override fun release() {
        super.release()
        postStateOperationsManager.clearPending()
    }
}
