package com.zalririx.sdk.internal

class SdkStateCoroutine(
    private val owner: JourneyStateManager,
) {

    suspend fun run() {
        // Emits the journey state read at call time, once.
        owner.stateHolder.sdkStates.emit(owner.journeyStateInformer.state)
    }
}
