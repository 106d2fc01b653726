/*
 * Routes the HTTP outcome of creating a payment profile to a UserPayments dispatcher. A success
 * goes to onResult, and a failure is first offered to the shared error handler.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentProfile
import com.zalririx.sdk.api.services.UserPayments
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.https.model.toPublicException

internal class CreatePaymentProfileCallback(
    private val dispatcher: UserPayments.CreatePaymentProfileDispatcher
) :
    HttpCallback<PaymentProfile>() {

    override fun onFailure(errorResponse: ErrorResponseInternal) {
        val handled = ErrorResponseHandler.dispatchErrorResponse(errorResponse, dispatcher)
        // Only errors the shared handler declined reach here. A CONFLICT_ERROR means the profile
        // already exists; any other kind becomes a public exception for onUnknownError.
        if (!handled) {
            if (errorResponse.kind == ErrorResponseInternal.Kind.CONFLICT_ERROR) {
                dispatcher.onAlreadyExists()
            } else {
                dispatcher.onUnknownError(errorResponse.toPublicException())
            }
        }
    }

    override fun onSuccess(response: PaymentProfile) {
        dispatcher.onResult(response)
    }
}
