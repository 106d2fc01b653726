package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentProfile
import com.zalririx.sdk.api.services.UserPayments
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import com.zalririx.sdk.internal.adapters.https.model.HttpCallbackNullable

internal class ActivePaymentProfileCallback(
    private val dispatcher: UserPayments.ActivePaymentProfileDispatcher,
) :
    HttpCallbackNullable() {
    override fun onFailure(errorResponse: ErrorResponseInternal) {
        // Shared error dispatch runs first. Only when it declines does NOT_FOUND go to onNotFound,
        // and anything else goes to onUnknownError.
        when {
            ErrorResponseHandler.dispatchErrorResponse(errorResponse, dispatcher) -> Unit
            errorResponse.kind == ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> dispatcher.onNotFound()
            else -> dispatcher.onUnknownError(errorResponse.toPublicException())
        }
    }

    /**
     * A null body is reported as a failure with code 204. Any other non-PaymentProfile value makes
     * the cast throw.
     */
    override fun onSuccess(response: Any?) =
        (response as PaymentProfile?)?.let(dispatcher::onResult)
            ?: onFailure(ErrorResponseImpl(204, 204, "Empty PaymentProfile."))
}
