/*
 * Suspending function object that creates a payment profile from a draft, passing an empty
 * parameter map.
 */
package com.zalririx.sdk.internal

/** @suppress */
internal class PaymentProfileDraftLambda(
    private val paymentProfileDraftApi: PaymentProfileDraftApi
) : suspend () -> Any? {

    override suspend fun invoke(): Any? =
        paymentProfileDraftApi.createPaymentProfileFromDraft(emptyMap())
}
