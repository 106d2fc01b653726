package com.zalririx.sdk.internal

class CheckingOutState(val reasons: Set<CheckoutReason>) : AbstractJourneyState(), CheckingOutStateBase {
    override val name: String get() = "CHECKING_OUT"
    override val value: Int get() = 13

    /**
     * After the base release, any pending checkout is cancelled and then cleared.
     */
    override fun release() {
        super.release()
        postStateOperationsManager.cancelPendingCheckout()
        postStateOperationsManager.clearPendingCheckout()
    }
}
