/*
 * Models registered payment methods as a sealed interface with one sub-interface per kind. Each
 * sub-interface supplies a default getter for type, so an implementation need not declare it. Card
 * kinds also implement PaymentMethodExpirable, which adds the masked number and expiry, and PayPal
 * adds an optional community id. Because the interface is sealed, its direct sub-interfaces must
 * sit in this package and module, and a `when` over them can be exhaustive.
 */
package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.CommunityId

/**
 * A payment method the user has registered. Each kind is its own subtype; [type] names it.
 */
sealed interface PaymentMethod {
    /**
     * Wrap a raw string with PaymentMethodId.create.
     */
    val id: PaymentMethodId
    /**
     * Each sub-interface below gives this a default getter, though an implementing class may still
     * override it.
     */
    val type: PaymentMethodType
    val displayName: String
    val createdAt: Instant
    /**
     * One of pending, authorized or refused.
     */
    val status: PaymentMethodStatus
    /**
     * Which provider handles this method, for example ADYEN or DATATRANS.
     */
    val paymentProviderType: PaymentProviderType
}

/**
 * A card: its masked number and when it expires.
 */
interface PaymentMethodExpirable {
    /**
     * Only the masked number is held here, not the full one.
     */
    val maskedCreditCard: String
    /**
     * Month and year, as in PaymentMethodExpiry.
     */
    val expiry: PaymentMethodExpiry
}

interface ByjunoPaymentMethod : PaymentMethod {
    /**
     * An implementation of this interface reports BYJUNO without declaring type itself.
     */
    override val type: PaymentMethodType get() = PaymentMethodType.BYJUNO
}

interface EasyPayPaymentMethod : PaymentMethod {
    override val type: PaymentMethodType get() = PaymentMethodType.EASY_PAY
}

interface KlarnaPaymentMethod : PaymentMethod {
    /**
     * Maps to KLARNA_PAY_NOW, the same kind the draft's "klarnaPayNow" serial name stands for.
     */
    override val type: PaymentMethodType get() = PaymentMethodType.KLARNA_PAY_NOW
}

interface PayPalPaymentMethod : PaymentMethod {
    /**
     * PayPal is not a card, so it has no expiry, but it adds the community id below.
     */
    override val type: PaymentMethodType get() = PaymentMethodType.PAYPAL

    /** The community the PayPal agreement is bound to, if any. */
    val paypalCommunityId: CommunityId?
}

/**
 * Card kinds combine both interfaces, so a value tested with `is PaymentMethodExpirable` exposes
 * its masked number and expiry.
 */
interface AmericanExpressPaymentMethod : PaymentMethod, PaymentMethodExpirable {
    override val type: PaymentMethodType get() = PaymentMethodType.AMEX
}

interface BancontactPaymentMethod : PaymentMethod, PaymentMethodExpirable {
    override val type: PaymentMethodType get() = PaymentMethodType.BANCONTACT
}

interface MasterCardPaymentMethod : PaymentMethod, PaymentMethodExpirable {
    override val type: PaymentMethodType get() = PaymentMethodType.MASTER_CARD
}

interface RekaPaymentMethod : PaymentMethod, PaymentMethodExpirable {
    override val type: PaymentMethodType get() = PaymentMethodType.REKA
}

interface VisaPaymentMethod : PaymentMethod, PaymentMethodExpirable {
    override val type: PaymentMethodType get() = PaymentMethodType.VISA
}

/**
 * A non-card kind, with no masked number or expiry.
 */
interface PostFinancePaymentMethod : PaymentMethod {
    override val type: PaymentMethodType get() = PaymentMethodType.POST_FINANCE
}

interface SepaLastschriftPaymentMethod : PaymentMethod {
    override val type: PaymentMethodType get() = PaymentMethodType.SEPA_LASTSCHRIFT
}

interface TwintPaymentMethod : PaymentMethod {
    override val type: PaymentMethodType get() = PaymentMethodType.TWINT
}

interface ApplePayPaymentMethod : PaymentMethod {
    override val type: PaymentMethodType get() = PaymentMethodType.APPLE_PAY
}

interface GooglePayPaymentMethod : PaymentMethod {
    override val type: PaymentMethodType get() = PaymentMethodType.GOOGLE_PAY
}

interface MobilePayPaymentMethod : PaymentMethod {
    override val type: PaymentMethodType get() = PaymentMethodType.MOBILE_PAY
}

/**
 * Another card kind, like Visa, carrying both a masked number and an expiry.
 */
interface ChinaUnionPayPaymentMethod : PaymentMethod, PaymentMethodExpirable {
    override val type: PaymentMethodType get() = PaymentMethodType.CHINA_UNION_PAY
}

interface DankortPaymentMethod : PaymentMethod, PaymentMethodExpirable {
    override val type: PaymentMethodType get() = PaymentMethodType.DANKORT
}

interface JcbPaymentMethod : PaymentMethod, PaymentMethodExpirable {
    override val type: PaymentMethodType get() = PaymentMethodType.JCB
}
