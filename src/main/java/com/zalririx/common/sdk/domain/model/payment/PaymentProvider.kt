package com.zalririx.common.sdk.domain.model.payment

import android.os.Parcelable

/**
 * Provides information on the payment provider of a [PaymentMethodType].
 */
interface PaymentProvider : Parcelable {
    val merchantId: String
    val currency: String
    val paymentMethodTypes: List<PaymentMethodType>
}
