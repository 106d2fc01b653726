package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodType
import com.zalririx.sdk.api.domains.user.payment.UnknownPaymentProvider
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A provider whose type this SDK does not know: the fallback when decoding.
 */
@Serializable
internal data class UnknownPaymentProviderRest(
    @SerialName("merchantId") override val merchantId: String? = null,
    @SerialName("currency") override val currency: String = "",
    @SerialName("paymentMethodTypes") override val paymentMethodTypes: List<PaymentMethodType> = emptyList(),
) : UnknownPaymentProvider
