/*
 * Delivers the outcome of a payment profile request to the dispatcher, and success goes to
 * onResult. On failure, dispatchErrorResponse is tried first. Only when it returns false is the
 * error mapped here: NOT_FOUND_ERROR goes to onNotFound, and any other kind goes to onUnknownError
 * with its public exception.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.ErrorResponseHandler.dispatchErrorResponse
import com.zalririx.sdk.api.domains.user.payment.PaymentProfile
import com.zalririx.sdk.api.services.UserPayments
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.https.model.toPublicException

internal class GetPaymentProfileCallback(
    private val dispatcher: UserPayments.GetPaymentProfileDispatcher
) : HttpCallback<PaymentProfile>() {
    override fun onFailure(errorResponse: ErrorResponseInternal) {
        // A true result means this callback sends nothing more.
        if (dispatchErrorResponse(errorResponse, dispatcher).not()) {
            when (errorResponse.kind) {
                ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> dispatcher.onNotFound()
                else -> dispatcher.onUnknownError(errorResponse.toPublicException())
            }
        }
    }

    override fun onSuccess(response: PaymentProfile) {
        dispatcher.onResult(response)
    }
}
