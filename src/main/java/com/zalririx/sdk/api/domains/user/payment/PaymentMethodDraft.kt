/*
 * Describes a payment method to be registered, as a sealed class that kotlinx serialization
 * encodes polymorphically. Each subclass's SerialName is written as the class discriminator,
 * "type" unless the Json configuration changes it, and each property goes under its given name.
 * Card subclasses carry an expiry and a masked number, wallet and account kinds carry only alias
 * and provider type, and PayPal adds an optional community id. Unlike a PaymentMethod, a draft has
 * no id, display name, status or creation time.
 */
package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A payment method to register on a payment profile, as sent to the backend: its alias from the
 * payment provider and, for cards, the masked number and expiry.
 */
@Serializable
sealed class PaymentMethodDraft {
    /**
     * Every subclass overrides this and writes it under "alias".
     */
    abstract val alias: String
    /**
     * Written through the enum's serial names, for example ADYEN becomes "adyen".
     */
    abstract val paymentProviderType: PaymentProviderType

    /**
     * Discriminator values must be unique among the subclasses, because kotlinx serialization
     * rejects duplicate serial names when it builds the sealed serializer.
     */
    @Serializable
    @SerialName("visa")
    data class Visa(
        @SerialName("alias") override val alias: String,
        @SerialName("paymentProviderType") override val paymentProviderType: PaymentProviderType,
        @SerialName("expiry") val expiry: PaymentMethodExpiry,
        @SerialName("maskedCreditCard") val maskedCreditCard: String,
    ) : PaymentMethodDraft()

    /**
     * Written as "masterCard", whatever the class is called, so renaming the class leaves the wire
     * format unchanged.
     */
    @Serializable
    @SerialName("masterCard")
    data class MasterCard(
        @SerialName("alias") override val alias: String,
        @SerialName("paymentProviderType") override val paymentProviderType: PaymentProviderType,
        @SerialName("expiry") val expiry: PaymentMethodExpiry,
        @SerialName("maskedCreditCard") val maskedCreditCard: String,
    ) : PaymentMethodDraft()

    /**
     * The discriminator is "amex", not the class name.
     */
    @Serializable
    @SerialName("amex")
    data class AmericanExpress(
        @SerialName("alias") override val alias: String,
        @SerialName("paymentProviderType") override val paymentProviderType: PaymentProviderType,
        @SerialName("expiry") val expiry: PaymentMethodExpiry,
        @SerialName("maskedCreditCard") val maskedCreditCard: String,
    ) : PaymentMethodDraft()

    /**
     * Another card draft: the expiry is encoded as a nested object with month and year keys.
     */
    @Serializable
    @SerialName("reka")
    data class Reka(
        @SerialName("alias") override val alias: String,
        @SerialName("paymentProviderType") override val paymentProviderType: PaymentProviderType,
        @SerialName("expiry") val expiry: PaymentMethodExpiry,
        @SerialName("maskedCreditCard") val maskedCreditCard: String,
    ) : PaymentMethodDraft()

    /**
     * The discriminator is "bcmc", unlike the class name Bancontact.
     */
    @Serializable
    @SerialName("bcmc")
    data class Bancontact(
        @SerialName("alias") override val alias: String,
        @SerialName("paymentProviderType") override val paymentProviderType: PaymentProviderType,
        @SerialName("expiry") val expiry: PaymentMethodExpiry,
        @SerialName("maskedCreditCard") val maskedCreditCard: String,
    ) : PaymentMethodDraft()

    /**
     * A card draft, with the same four fields as Visa.
     */
    @Serializable
    @SerialName("dankort")
    data class Dankort(
        @SerialName("alias") override val alias: String,
        @SerialName("paymentProviderType") override val paymentProviderType: PaymentProviderType,
        @SerialName("expiry") val expiry: PaymentMethodExpiry,
        @SerialName("maskedCreditCard") val maskedCreditCard: String,
    ) : PaymentMethodDraft()

    /**
     * A card draft; its discriminator is "chinaUnionPay".
     */
    @Serializable
    @SerialName("chinaUnionPay")
    data class ChinaUnionPay(
        @SerialName("alias") override val alias: String,
        @SerialName("paymentProviderType") override val paymentProviderType: PaymentProviderType,
        @SerialName("expiry") val expiry: PaymentMethodExpiry,
        @SerialName("maskedCreditCard") val maskedCreditCard: String,
    ) : PaymentMethodDraft()

    /**
     * A card draft; its discriminator is "jcb".
     */
    @Serializable
    @SerialName("jcb")
    data class Jcb(
        @SerialName("alias") override val alias: String,
        @SerialName("paymentProviderType") override val paymentProviderType: PaymentProviderType,
        @SerialName("expiry") val expiry: PaymentMethodExpiry,
        @SerialName("maskedCreditCard") val maskedCreditCard: String,
    ) : PaymentMethodDraft()

    /**
     * With the default discriminator, EasyPay("a1", DATATRANS) encodes as
     * {"type":"easyPay","alias":"a1","paymentProviderType":"datatrans"}.
     */
    @Serializable
    @SerialName("easyPay")
    data class EasyPay(
        @SerialName("alias") override val alias: String,
        @SerialName("paymentProviderType") override val paymentProviderType: PaymentProviderType,
    ) : PaymentMethodDraft()

    /**
     * A non-card draft: only alias and provider type are sent.
     */
    @Serializable
    @SerialName("postFinance")
    data class PostFinance(
        @SerialName("alias") override val alias: String,
        @SerialName("paymentProviderType") override val paymentProviderType: PaymentProviderType,
    ) : PaymentMethodDraft()

    @Serializable
    @SerialName("byjuno")
    data class Byjuno(
        @SerialName("alias") override val alias: String,
        @SerialName("paymentProviderType") override val paymentProviderType: PaymentProviderType,
    ) : PaymentMethodDraft()

    @Serializable
    @SerialName("twint")
    data class Twint(
        @SerialName("alias") override val alias: String,
        @SerialName("paymentProviderType") override val paymentProviderType: PaymentProviderType,
    ) : PaymentMethodDraft()

    /**
     * The discriminator is "sepaLastschrift".
     */
    @Serializable
    @SerialName("sepaLastschrift")
    data class SepaLastschrift(
        @SerialName("alias") override val alias: String,
        @SerialName("paymentProviderType") override val paymentProviderType: PaymentProviderType,
    ) : PaymentMethodDraft()

    /**
     * The discriminator is "klarnaPayNow", unlike the class name Klarna.
     */
    @Serializable
    @SerialName("klarnaPayNow")
    data class Klarna(
        @SerialName("alias") override val alias: String,
        @SerialName("paymentProviderType") override val paymentProviderType: PaymentProviderType,
    ) : PaymentMethodDraft()

    /**
     * A wallet draft with only alias and provider type.
     */
    @Serializable
    @SerialName("applePay")
    data class ApplePay(
        @SerialName("alias") override val alias: String,
        @SerialName("paymentProviderType") override val paymentProviderType: PaymentProviderType,
    ) : PaymentMethodDraft()

    @Serializable
    @SerialName("googlePay")
    data class GooglePay(
        @SerialName("alias") override val alias: String,
        @SerialName("paymentProviderType") override val paymentProviderType: PaymentProviderType,
    ) : PaymentMethodDraft()

    @Serializable
    @SerialName("mobilePay")
    data class MobilePay(
        @SerialName("alias") override val alias: String,
        @SerialName("paymentProviderType") override val paymentProviderType: PaymentProviderType,
    ) : PaymentMethodDraft()

    /**
     * The community id is Contextual, so the Json's serializers module must supply a serializer
     * for CommunityId at runtime. Its null default means encoding skips it unless encodeDefaults
     * is on, and decoding a draft without it gives null.
     */
    @Serializable
    @SerialName("payPal")
    data class PayPal(
        @SerialName("alias") override val alias: String,
        @SerialName("paymentProviderType") override val paymentProviderType: PaymentProviderType,
        @SerialName("paypalCommunityId") @Contextual val paypalCommunityId: CommunityId? = null,
    ) : PaymentMethodDraft()
}
