package com.zalririx.common.domain.model

/**
 * Represents the available payment providers.
 */
sealed interface PaymentProvider {
    /**
     * Every provider, Unknown included, must supply a non-null currency and method list, so
     * callers never need null checks on these.
     */
    val currency: CurrencyId
    val paymentMethodTypes: List<PaymentMethodType>

    /**
     * Represents the payment provider DataTrans.
     *
     * @property merchantId the merchant id
     * @property currency the currency used
     * @property paymentMethodTypes the payment methods available
     * @property checkInPaymentMethodTypes check in payment methods
     * */
    data class DataTrans(
        val merchantId: MerchantId,
        override val currency: CurrencyId,
        override val paymentMethodTypes: List<PaymentMethodType>,
        val checkInPaymentMethodTypes: List<PaymentMethodType>?,
    ) : PaymentProvider

    /**
     * Represents the payment provider Adyen.
     *
     * @property merchantId the merchant id
     * @property currency the currency used
     * @property paymentMethodTypes the payment methods available
     * @property countryCode the country code
     */
    data class Adyen(
        val merchantId: MerchantId,
        override val currency: CurrencyId,
        override val paymentMethodTypes: List<PaymentMethodType>,
        val countryCode: String,
    ) : PaymentProvider

    /**
     * Represents the payment provider Evdedor+.
     *
     * @property merchantId the merchant id
     * @property currency the currency used
     * @property paymentMethodTypes the payment methods available
     * @property countryCode the country code
     */
    data class EvdedorPlus(
        val merchantId: MerchantId,
        override val currency: CurrencyId,
        override val paymentMethodTypes: List<PaymentMethodType>,
        val countryCode: String,
    ) : PaymentProvider

    /**
     * Represents the payment provider MobilePay.
     *
     * @property currency the currency used
     * @property paymentMethodTypes the payment methods available
     * @property countryCode the country code
     */
    data class MobilePay(
        override val currency: CurrencyId,
        override val paymentMethodTypes: List<PaymentMethodType>,
        val countryCode: String,
    ) : PaymentProvider

    /**
     * Represents an unknown payment provider type.
     */
    data object Unknown : PaymentProvider {
        /**
         * Prints only the bare name, since this object carries no merchant or country data.
         */
        override fun toString(): String {
            return "Unknown"
        }
        /**
         * Unknown fills the required currency with the fixed id "unknown" rather than null.
         */
        override val currency = CurrencyId("unknown")
        /**
         * An unknown provider offers no payment methods, so iterating them yields nothing.
         */
        override val paymentMethodTypes: List<PaymentMethodType> = emptyList()
    }
}
