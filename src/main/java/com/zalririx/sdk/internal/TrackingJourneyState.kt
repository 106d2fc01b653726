/*
 * Journey state named TRACKING with value 7, which on release also stops ticking and drops pending
 * post-state operations.
 */
package com.zalririx.sdk.internal

/**
 * Actual active tracking state.
 */
internal class TrackingJourneyState : AbstractJourneyState() {
    override val name: String
        get() = "TRACKING"

    override val value: Int
        get() = 7

    /**
     * The base release runs first, then ticking stops, then pending operations are cleared.
     */
    override fun release() {
        super.release()
        postStateOperationsManager.stopTicking()
        postStateOperationsManager.clearPending()
    }

    override fun bindContext(journeyContext: TrackingSession) {
        super.bindContext(journeyContext)
    }
}
