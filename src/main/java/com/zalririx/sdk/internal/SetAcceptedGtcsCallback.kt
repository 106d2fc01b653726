/*
 * Maps the HTTP outcome of setting accepted Gtcs onto the dispatcher. Success reports Unit and
 * ignores the AcceptedGtcs body.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.AcceptedGtcs
import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.https.model.toPublicException

internal class SetAcceptedGtcsCallback(
    private val dispatcher: User.SetAcceptedGtcsDispatcher
) : HttpCallback<AcceptedGtcs>() {

    override fun onSuccess(response: AcceptedGtcs) {
        dispatcher.onResult(Unit)
    }

    override fun onFailure(errorResponse: ErrorResponseInternal) {
        // The shared handler gets the first chance. Only errors it leaves unhandled reach the
        // checks below, where not-found is tested before code 67207177 and everything else becomes
        // an unknown error.
        if (!ErrorResponseHandler.dispatchErrorResponse(errorResponse, dispatcher)) {
            when {
                errorResponse.kind == ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> dispatcher.onNotFound()
                errorResponse.code == 67207177 -> dispatcher.onLessRecentVersionOfGtcs()
                else -> dispatcher.onUnknownError(errorResponse.toPublicException())
            }
        }
    }

}
