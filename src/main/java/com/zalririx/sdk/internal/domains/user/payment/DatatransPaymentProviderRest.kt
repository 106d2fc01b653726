package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.user.payment.DatatransPaymentProvider
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * REST form of the Datatrans payment provider; "datatrans" selects it when decoded polymorphically.
 */
@Serializable
@SerialName("datatrans")
internal data class DatatransPaymentProviderRest(
    @SerialName("merchantId") override val merchantId: String? = null,
    @SerialName("currency") override val currency: String,
    @SerialName("paymentMethodTypes") override val paymentMethodTypes: List<PaymentMethodType> = emptyList(),
    @SerialName("checkInPaymentMethodTypes")
    override val checkInPaymentMethodTypes: List<PaymentMethodType> = emptyList(),
) : DatatransPaymentProvider
