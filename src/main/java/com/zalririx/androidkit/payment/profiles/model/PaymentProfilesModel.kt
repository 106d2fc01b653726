package com.zalririx.androidkit.payment.profiles.model

import com.zalririx.common.domain.model.PaymentProfile
import com.zalririx.common.domain.model.PaymentProfileId

/** The user's payment profiles and which one is active (null when none is). */
data class PaymentProfilesModel(
    val paymentProfiles: List<PaymentProfile>,
    val activePaymentProfileId: PaymentProfileId?,
) {
    val isAnyPaymentProfile: Boolean get() = activePaymentProfileId != null
}
