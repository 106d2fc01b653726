/*
 * Routes the outcome of a pass-deletion HTTP call to the dispatcher, reporting Unit on success
 * whatever the body, including null.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpCallbackNullable
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import okhttp3.ResponseBody

class DeletePassCallback(private val dispatcher: User.DeletePassDispatcher) : HttpCallbackNullable() {
    override fun onFailure(errorResponse: ErrorResponseInternal) {
        // Only when the shared handler returns false does this callback choose between not-found
        // and unknown-error itself.
        if (!ErrorResponseHandler.dispatchErrorResponse(errorResponse, dispatcher)) {
            if (errorResponse.kind == ErrorResponseInternal.Kind.NOT_FOUND_ERROR) {
                dispatcher.onNotFound()
            } else {
                dispatcher.onUnknownError(errorResponse.toPublicException())
            }
        }
    }

    override fun onSuccess(body: ResponseBody?) {
        dispatcher.onResult(Unit)
    }
}
