/*
 * Relays the outcome of a payment profile HTTP call to a CreatePaymentProfileDispatcher,
 * delivering the parsed profile on success and a mapped error on failure.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.ErrorResponseHandler.dispatchErrorResponse
import com.zalririx.sdk.api.domains.user.payment.PaymentProfile
import com.zalririx.sdk.api.services.UserPayments
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.https.model.toPublicException

internal class ProfileListCallback(
  private val dispatcher: UserPayments.CreatePaymentProfileDispatcher
) : HttpCallback<PaymentProfile>() {

  override fun onFailure(errorResponse: ErrorResponseInternal) {
    // Shared handling runs first. Only when dispatchErrorResponse returns false does this callback
    // map the error itself, sending a conflict to onAlreadyExists and any other kind to
    // onUnknownError.
    if (!dispatchErrorResponse(errorResponse, dispatcher)) {
      when(errorResponse.kind) {
        ErrorResponseInternal.Kind.CONFLICT_ERROR -> dispatcher.onAlreadyExists()
        else -> dispatcher.onUnknownError(errorResponse.toPublicException())
      }
    }
  }

  override fun onSuccess(response: PaymentProfile) {
    dispatcher.onResult(response)
  }
}
