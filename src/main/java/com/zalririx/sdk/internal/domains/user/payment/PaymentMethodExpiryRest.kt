package com.zalririx.sdk.internal.domains.user.payment

/** The wire form of an expiry is the public type itself. */
typealias PaymentMethodExpiryRest = com.zalririx.sdk.api.domains.user.payment.PaymentMethodExpiry
