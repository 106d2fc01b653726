package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.user.payment.MobilePayPaymentProvider
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * REST form of the MobilePay payment provider; "mobilePay" selects it when decoded polymorphically.
 */
@Serializable
@SerialName("mobilePay")
internal data class MobilePayPaymentProviderRest(
    @SerialName("merchantId") override val merchantId: String? = null,
    @SerialName("currency") override val currency: String,
    @SerialName("paymentMethodTypes") override val paymentMethodTypes: List<PaymentMethodType> = emptyList(),
    @SerialName("countryCode") override val countryCode: String,
) : MobilePayPaymentProvider
