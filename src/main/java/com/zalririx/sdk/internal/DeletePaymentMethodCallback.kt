/*
 * Turns the HTTP result of deleting a payment method into calls on a UserPayments dispatcher. A
 * success always reports Unit. A failure goes first to the shared ErrorResponseHandler and then to
 * a mapping by error code.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.UserPayments
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import com.zalririx.sdk.internal.adapters.https.model.HttpCallbackNullable
import okhttp3.ResponseBody

internal class DeletePaymentMethodCallback(private val dispatcher: UserPayments.DeletePaymentMethodDispatcher) : HttpCallbackNullable() {
    override fun onFailure(errorResponse: ErrorResponseInternal) {
        // The specific codes are checked only when the shared handler reports that it did not
        // dispatch the error; any other code becomes onUnknownError with the public form of the
        // exception.
        if (!ErrorResponseHandler.dispatchErrorResponse(errorResponse, dispatcher)) {
            when (errorResponse.code) {
                50462720, 50397184 -> dispatcher.onNotFound()
                67371524 -> dispatcher.onUsedByUnsettledTransactions()
                67371521 -> dispatcher.onUserHasActiveTracker()
                else -> dispatcher.onUnknownError(errorResponse.toPublicException())
            }
        }
    }

    override fun onSuccess(responseBody: ResponseBody?) {
        dispatcher.onResult(Unit)
    }
}
