package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.authentication.AuthState

/**
 * Hears the SDK's auth state. Signed in, the client's compatibility is checked and the trackers
 * are loaded, which moves the journey on; signed out, the journey goes back to idle.
 */
internal class CompatibilityStateHandler(
    private val journeyContext: TrackingSession,
    private val journeyStateManager: JourneyStateManager,
    private val compatibilityChecker: CompatibilityChecker,
) : (AuthState) -> Unit {
    override fun invoke(authState: AuthState) {
        journeyContext.authState = authState
        if (authState is AuthState.Authorized) {
            compatibilityChecker.refresh()
            journeyContext.tracker.resume()
        } else {
            journeyStateManager.setStateToIdle()
        }
    }
}
