package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.api.domains.Tag

/**
 * A payment profile: a named set of payment methods on a billing account, such as "work".
 */
interface PaymentProfile {
    fun id(): PaymentProfileId
    fun name(): PaymentProfileName
    fun tags(): Set<Tag>
    fun billingAccount(): BillingAccount
}
