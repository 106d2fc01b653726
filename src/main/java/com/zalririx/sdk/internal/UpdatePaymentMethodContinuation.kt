/*
 * Sends the draft to the api's addPaymentMethod with the raw value of the profile id and returns
 * the result unchanged.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodDraft
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId

internal suspend fun PaymentMethodsRepository.updatePaymentMethodContinuation(
  profileId: PaymentProfileId,
  draft: PaymentMethodDraft,
) = api.addPaymentMethod(profileId.value(), draft)
