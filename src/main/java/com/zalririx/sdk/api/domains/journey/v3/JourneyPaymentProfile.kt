package com.zalririx.sdk.api.domains.journey.v3

import com.zalririx.sdk.api.domains.Tag
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileName

/** The payment profile a journey was charged to. */
interface JourneyPaymentProfile {
    val name: PaymentProfileName
    val tags: List<Tag>
}
