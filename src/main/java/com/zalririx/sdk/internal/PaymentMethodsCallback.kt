/*
 * Routes the outcome of a payment-methods HTTP request to an OrderPaymentMethodDispatcher. A
 * successful list is passed straight through. Errors go first to the shared ErrorResponseHandler,
 * and only unhandled ones are mapped here, by error kind and then by numeric code.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethod
import com.zalririx.sdk.api.services.UserPayments
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.https.model.toPublicException

internal class PaymentMethodsCallback(
    private val dispatcher: UserPayments.OrderPaymentMethodDispatcher
) : HttpCallback<List<PaymentMethod>>() {
    override fun onSuccess(response: List<PaymentMethod>) {
        dispatcher.onResult(response)
    }

    override fun onFailure(errorResponse: ErrorResponseInternal) {
        // A true result means the shared handler already notified the dispatcher, so nothing more
        // is done here.
        if (!ErrorResponseHandler.dispatchErrorResponse(errorResponse, dispatcher)) {
            when (errorResponse.kind) {
                ErrorResponseInternal.Kind.NOT_FOUND_ERROR ->
                    dispatcher.onNotFound()
                else -> {
                    // Only these three codes get specific dispatcher calls; any other code reaches
                    // onUnknownError with the converted public exception.
                    when (errorResponse.code) {
                        50397184 ->
                            dispatcher.onNotFound()
                        50561031 ->
                            dispatcher.onPaymentMethodNotFound()
                        50462720 ->
                            dispatcher.onPaymentProfileDoesNotExist()
                        else ->
                            dispatcher.onUnknownError(errorResponse.toPublicException())
                    }
                }
            }
        }
    }
}
