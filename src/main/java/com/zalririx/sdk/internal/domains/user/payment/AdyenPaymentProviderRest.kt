package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.user.payment.AdyenPaymentProvider
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * REST form of the Adyen payment provider; "adyen" selects it when decoded polymorphically.
 */
@Serializable
@SerialName("adyen")
internal data class AdyenPaymentProviderRest(
    @SerialName("merchantId") override val merchantId: String? = null,
    @SerialName("currency") override val currency: String,
    @SerialName("paymentMethodTypes") override val paymentMethodTypes: List<PaymentMethodType> = emptyList(),
    @SerialName("countryCode") override val countryCode: String,
) : AdyenPaymentProvider
