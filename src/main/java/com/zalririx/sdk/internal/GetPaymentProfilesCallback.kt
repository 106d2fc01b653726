/*
 * Bridges the HTTP layer to the public payment-profile dispatcher. A successful response list is
 * passed on unchanged, and failures are routed first through the shared error handler.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentProfile

import com.zalririx.sdk.internal.ErrorResponseHandler.dispatchErrorResponse
import com.zalririx.sdk.api.services.UserPayments
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.https.model.toPublicException

internal class GetPaymentProfilesCallback(
    private val dispatcher: UserPayments.GetPaymentProfilesDispatcher
) : HttpCallback<List<PaymentProfile>>() {

    override fun onSuccess(response: List<PaymentProfile>) {
        dispatcher.onResult(response)
    }

    override fun onFailure(errorResponse: ErrorResponseInternal) {
        // The specific cases are checked only when the shared handler does not take the error
        // (returns false): NOT_FOUND_ERROR becomes onNotFound, and anything else becomes
        // onUnknownError with a public exception.
        if (!dispatchErrorResponse(errorResponse, dispatcher)) {
            when (errorResponse.kind) {
                ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> dispatcher.onNotFound()
                else -> dispatcher.onUnknownError(errorResponse.toPublicException())
            }
        }
    }
}
