package com.zalririx.sdk.internal

internal class SdkStateCoroutine(
    private val owner: JourneyStateManager,
) {

    /** The journey state read when this is made. */
    private val state = owner.journeyStateInformer.state

    suspend fun run() {
        // Emits that journey state, once.
        owner.journeyContext.pendingTrackerState?.emit(state)
    }
}
