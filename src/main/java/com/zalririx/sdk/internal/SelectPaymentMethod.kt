/*
 * When invoked, asks the owner repository's API to delete the payment method methodId from profile
 * profileId, passing their raw values.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId

internal class SelectPaymentMethod internal constructor(
    val owner: PaymentMethodsRepository,
    val profileId: PaymentProfileId,
    val methodId: PaymentMethodId
) {
    internal suspend operator fun invoke() = owner.api.deletePaymentMethod(profileId.value, methodId.value)
}
