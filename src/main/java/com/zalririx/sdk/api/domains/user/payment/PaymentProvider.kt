package com.zalririx.sdk.api.domains.user.payment

/**
 * The payment provider a community or region charges through, and the payment method types it
 * takes.
 */
sealed interface PaymentProvider {
    val merchantId: String?
    val currency: String
    val paymentMethodTypes: List<PaymentMethodType>
}

interface AdyenPaymentProvider : PaymentProvider {
    val countryCode: String
}

interface DatatransPaymentProvider : PaymentProvider {
    /** The method types that may be used to check in. */
    val checkInPaymentMethodTypes: List<PaymentMethodType>
}

interface MobilePayPaymentProvider : PaymentProvider {
    val countryCode: String
}

interface EvdedorPlusPaymentProvider : PaymentProvider {
    val countryCode: String
}

/** A provider this SDK version does not know. */
interface UnknownPaymentProvider : PaymentProvider
