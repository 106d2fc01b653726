/*
 * Turns the HTTP reply for creating a payment method into calls on a UserPayments dispatcher. A
 * success passes the PaymentMethod to onResult. A failure goes first to the shared error handler,
 * and only if that handler returns false does it fall through to onNotFound,
 * onPaymentMethodRejected or onUnknownError.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.ErrorResponseHandler.dispatchErrorResponse
import com.zalririx.sdk.api.domains.user.payment.PaymentMethod
import com.zalririx.sdk.api.services.UserPayments
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.https.model.toPublicException

class CreatePaymentMethodCallback(private val dispatcher: UserPayments.CreatePaymentMethodDispatcher) :
    HttpCallback<PaymentMethod>() {

    override fun onFailure(errorResponse: ErrorResponseInternal) {
        if (!dispatchErrorResponse(errorResponse, dispatcher)) {
            // The NOT_FOUND kind is checked before the numeric code, so a not-found reply never
            // reaches onPaymentMethodRejected, whatever its code.
            if (errorResponse.kind == ErrorResponseInternal.Kind.NOT_FOUND_ERROR) {
                dispatcher.onNotFound()
            } else if (errorResponse.code == 67240704) {
                // error code of a rejected payment method
                dispatcher.onPaymentMethodRejected()
            } else {
                dispatcher.onUnknownError(errorResponse.toPublicException())
            }
        }
    }

    override fun onSuccess(response: PaymentMethod) {
        dispatcher.onResult(response)
    }
}
