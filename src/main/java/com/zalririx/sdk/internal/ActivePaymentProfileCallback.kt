/*
 * Routes the outcome of a payment profile HTTP call to the active payment profile dispatcher. A
 * parsed profile goes to onResult. A failure goes first to the shared error handler, then to a
 * not-found check, and otherwise to onUnknownError.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentProfile
import com.zalririx.sdk.api.services.UserPayments
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import com.zalririx.sdk.internal.adapters.https.model.HttpCallback

internal class ActivePaymentProfileCallback(
    private val dispatcher: UserPayments.ActivePaymentProfileDispatcher,
) :
    HttpCallback<PaymentProfile>() {
    override fun onFailure(errorResponse: ErrorResponseInternal) {
        when {
            // If the shared handler reports that it dispatched the error, the remaining branches
            // are skipped, so a not-found error it handles never reaches onNotFound.
            ErrorResponseHandler.dispatchErrorResponse(errorResponse, dispatcher) -> Unit
            errorResponse.kind == ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> dispatcher.onNotFound()
            else -> dispatcher.onUnknownError(errorResponse.toPublicException())
        }
    }

    /**
     * A reply without a body reaches onFailure as an empty-body error.
     */
    override fun onSuccess(response: PaymentProfile) = dispatcher.onResult(response)
}
