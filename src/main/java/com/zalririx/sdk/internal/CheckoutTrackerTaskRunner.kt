/*
 * Runs the owner's checkout tracker action once per invocation. It writes debug log lines before
 * and after only while debug logging is on; if the action throws, the second line is skipped.
 */
package com.zalririx.sdk.internal

import android.util.Log

internal class CheckoutTrackerTaskRunner(private val owner: PostStateOperationsManager) {

    suspend operator fun invoke(unit: Unit) {
        if (DebugLog.enabled) {
            Log.d("JourneyTracking#PostStateOperationsManager", "scheduleCheckoutTrackerTask - going to run task", null)
        }
        owner.checkOutTrackerAction.invoke()
        if (DebugLog.enabled) {
            Log.d("JourneyTracking#PostStateOperationsManager", "scheduleCheckoutTrackerTask - task has run", null)
        }
    }

}
