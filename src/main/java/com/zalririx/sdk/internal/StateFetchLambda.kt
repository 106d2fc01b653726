/*
 * Lists payment profiles through the repository's API each time it is invoked.
 */
package com.zalririx.sdk.internal

internal class StateFetchLambda(private val owner: PaymentMethodsRepository) {
    suspend operator fun invoke() = owner.api.listPaymentProfiles()
}
