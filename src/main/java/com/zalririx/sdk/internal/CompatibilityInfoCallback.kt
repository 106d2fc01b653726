/*
 * Handles the info request result for a CompatibilityChecker. On success it stores the reported
 * client compatibility, falling back to ERROR when the response lacks it; on failure it stores
 * ERROR. In both paths the checker's compatibility is written before its optional callback is
 * told, so the callback is handed the new value. An UNSUPPORTED result also emits
 * ExpiredClientEvent to the checker's state listener before the callback runs.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.json.CompatibilityRest
import com.zalririx.sdk.internal.adapters.json.InfoRest

internal class CompatibilityInfoCallback(private val checker: CompatibilityChecker) :
    HttpCallback<InfoRest>() {

    override fun onSuccess(response: InfoRest) {

        val compatibility = response
            .clientCompatibility
            ?: run {
                if (DebugLog.enabled) Log.e(
                    TAG,
                    "clientCompatibility was not found in info response"
                )
                CompatibilityRest.ERROR
            }

        this.checker.compatibility = compatibility

        // Only the success path can raise ExpiredClientEvent; a failed request leaves ERROR and
        // emits no event.
        if (checker.compatibility == CompatibilityRest.UNSUPPORTED) {
            checker.stateChangeEventListener.invoke(ExpiredClientEvent)
        }

        // Reading the callback into a local once lets the null check and the call use the same
        // instance.
        val callbackNotNull = this.checker.callback
        if (callbackNotNull != null) {
            callbackNotNull.handleCompatibility(this.checker.compatibility)
        }
    }

    override fun onFailure(errorResponse: ErrorResponseInternal) {
        this.checker.compatibility = CompatibilityRest.ERROR
        DebugLog.errorWithThrowable(
            TAG,
            "getCompatibilityAsync() onFailure: ${errorResponse.message}",
            errorResponse.throwable
        )

        val callbackNotNull = this.checker.callback
        if (callbackNotNull != null) {
            callbackNotNull.handleCompatibility(this.checker.compatibility)
        }
    }

    companion object {
        private const val TAG = "CompatibilityChecker"
    }
}
