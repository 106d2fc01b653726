/*
 * Handles the push-token update response. Failures go to the shared error handler first, and those
 * it does not handle go to the dispatcher as unknown errors.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpCallbackNullable
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import okhttp3.ResponseBody

/**
 * The push-token update reports only failures; success needs no answer.
 */
internal class PushTokenCallback(private val dispatcher: DispatcherWithAuthedApiCall) : HttpCallbackNullable() {
    /**
     * A successful body, even a null one, is ignored.
     */
    override fun onSuccess(body: ResponseBody?) = Unit

    override fun onFailure(errorResponse: ErrorResponseInternal) {
        // A false result means the handler did not take the error, so it falls through below.
        if (!ErrorResponseHandler.dispatchErrorResponse(errorResponse, dispatcher)) {
            // The internal error is turned into its public exception form.
            dispatcher.onUnknownError(errorResponse.toPublicException())
        }
    }
}
