package com.zalririx.sdk.api.domains.user.payment

/** What the billing account's owner pays with. */
interface OwnerInfo {
    fun paymentMethods(): List<PaymentMethod>
}
