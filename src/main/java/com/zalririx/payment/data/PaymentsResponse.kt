package com.zalririx.payment.data

import androidx.annotation.Keep
import com.zalririx.common.sdk.domain.model.payment.PaymentMethodType

/**
 * The backend's answer to an Adyen payment step: the payment's [response] and, once the payment gave one, the
 * payment method that it registered on the profile.
 */
@Keep
data class PaymentsResponse(
    val response: PaymentResponseBody,
    val paymentMethod: PaymentMethod? = null,
) {
    @Keep
    data class PaymentMethod(val type: PaymentMethodType)
}
