package com.zalririx.payment.domain.model

import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.adyen.checkout.dropin.DropInConfiguration
import com.zalririx.common.domain.model.CurrencyId
import com.zalririx.common.domain.model.MerchantId
import com.zalririx.common.domain.model.PaymentMethodType

/** What a provider's payment method creation starts from. */
sealed class PaymentMethodCreationRequest {
    /** The drop-in's configuration and the methods the backend offers for the profile. */
    data class Adyen(
        val configuration: DropInConfiguration,
        val paymentMethods: PaymentMethodsApiResponse,
    ) : PaymentMethodCreationRequest()

    data class Datatrans(
        val merchantId: MerchantId,
        val currency: CurrencyId,
        val paymentMethodsCheckIn: List<PaymentMethodType>,
        val token: String,
    ) : PaymentMethodCreationRequest()

    data object MobilePay : PaymentMethodCreationRequest()

    data object EvdedorPlus : PaymentMethodCreationRequest()
}
