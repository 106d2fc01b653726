/*
 * Holds a user id and payment method drafts and, when invoked, sends them together as one
 * PaymentProfilesCreationRest through the adapter's API.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.PaymentProfilesCreationRest

internal class CreatePaymentProfilesLambda(
  private val adapter: PaymentHttpAdapter,
  private val userId: String,
  private val draft: Set<PaymentMethodDraft>,
) {
  suspend operator fun invoke() =
    adapter.api.createPaymentProfile(PaymentProfilesCreationRest(userId, draft))
}
