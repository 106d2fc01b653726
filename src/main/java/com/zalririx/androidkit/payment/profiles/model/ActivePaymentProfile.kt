package com.zalririx.androidkit.payment.profiles.model

import com.zalririx.common.domain.model.PaymentProfile

/** A profile in the active-profile choice: whether it is the active one, and whether any profile is. */
data class ActivePaymentProfile(
    val profile: PaymentProfile,
    val isActive: Boolean,
    val isAnyPaymentProfile: Boolean,
)
