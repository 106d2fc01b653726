/*
 * Ready only when a community is active and the state is Ready.
 */
package checkin.usecase

import app.checkin2.CheckInState

class ReadinessChecker {
    fun isReady(state: CheckInState, hasActiveCommunity: Boolean) =
        hasActiveCommunity && state == CheckInState.Ready
}
