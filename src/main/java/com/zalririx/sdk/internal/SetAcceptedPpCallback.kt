/*
 * Maps the outcome of a set-accepted-pp request to dispatcher calls, with Unit on success.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.AcceptedPp
import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.https.model.toPublicException

internal class SetAcceptedPpCallback(private val dispatcher: User.SetAcceptedPpDispatcher) :
    HttpCallback<AcceptedPp>() {
    override fun onSuccess(response: AcceptedPp) {
        dispatcher.onResult(Unit)
    }

    override fun onFailure(errorResponse: ErrorResponseInternal) {
        // Only errors that the shared handler did not dispatch fall through. Not-found is checked
        // before the specific code, and anything else becomes an unknown error.
        if (!ErrorResponseHandler.dispatchErrorResponse(errorResponse, dispatcher)) {
            when {
                errorResponse.kind == ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> dispatcher.onNotFound()
                errorResponse.code == 67207178 -> dispatcher.onLessRecentVersionOfPp()
                else -> dispatcher.onUnknownError(errorResponse.toPublicException())
            }
        }
    }
}
