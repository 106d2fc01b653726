/*
 * Suspending callable that fetches the active payment profile through the repository's api.
 */
package com.zalririx.sdk.internal

internal class SuspendDelegateCoroutine(val repository: com.zalririx.sdk.internal.PaymentMethodsRepository) {
    suspend operator fun invoke() = repository.api.getActivePaymentProfile()
}
