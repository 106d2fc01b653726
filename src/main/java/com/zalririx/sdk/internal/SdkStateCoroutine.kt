package com.zalririx.sdk.internal

internal class SdkStateCoroutine(
    private val owner: JourneyStateManager,
) {

    suspend fun run() {
        // Emits the journey state read at call time, once.
        owner.journeyContext.pendingTrackerState?.emit(owner.journeyStateInformer.state)
    }
}
