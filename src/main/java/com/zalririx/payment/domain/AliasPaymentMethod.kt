/*
 * Represents a stored payment method by its type, alias and provider. There are three variants: a
 * card with a masked number and expiry date, a plain alias, and an Empty entry with no alias of
 * its own. The companion object turns provider-specific objects into these variants. Adyen input
 * always becomes Empty. Datatrans input gets its type from PaymentMethodType.fromDatatrans and is
 * then split by its concrete class.
 */
package com.zalririx.payment.domain

import androidx.annotation.Keep
import ch.datatrans.payment.b_2
import ch.datatrans.payment.c_2
import ch.datatrans.payment.y_2

@Keep
sealed class AliasPaymentMethod(
    open val type: PaymentMethodType,
    open val alias: String,
    open val paymentProviderType: PaymentProviderType
) {
    data class CreditCard(
        override val type: PaymentMethodType,
        override val alias: String,
        override val paymentProviderType: PaymentProviderType,
        val maskedCardNumber: String,
        val expiryDateMonth: Int,
        val expiryDateYear: Int
    ) : AliasPaymentMethod(
        type = type,
        alias = alias,
        paymentProviderType = paymentProviderType
    )

    data class Alias(
        override val type: PaymentMethodType,
        override val alias: String,
        override val paymentProviderType: PaymentProviderType
    ) : AliasPaymentMethod(
        type = type,
        alias = alias,
        paymentProviderType = paymentProviderType
    )

    /**
     * Empty takes no alias parameter, so the base class gets an empty string literal as its alias.
     */
    data class Empty(
        override val type: PaymentMethodType,
        override val paymentProviderType: PaymentProviderType
    ) : AliasPaymentMethod(
        type = type,
        alias = "",
        paymentProviderType = paymentProviderType
    )

    companion object {
        /**
         * Only the type of the Adyen object is kept, and the provider is always ADYEN.
         */
        fun fromAdyen(adyenAliasPaymentMethod: AdyenAliasPaymentMethod): AliasPaymentMethod =
            Empty(adyenAliasPaymentMethod.type, PaymentProviderType.ADYEN)

        fun fromDatatrans(datatransAliasPaymentMethod: b_2): AliasPaymentMethod? {
            val datatransType: y_2 = datatransAliasPaymentMethod.type
            val type = PaymentMethodType.fromDatatrans(datatransType)

            // When PaymentMethodType.fromDatatrans returns null, no variant is built and the
            // method returns null.
            return if (type != null) {
                // A c_2 instance becomes a CreditCard that stores f() and g() as its expiry month
                // and year. Any other b_2 becomes a plain Alias. Both get DATATRANS as their
                // provider.
                when (datatransAliasPaymentMethod) {
                    is c_2 -> CreditCard(
                        type = type,
                        alias = datatransAliasPaymentMethod.alias,
                        paymentProviderType = PaymentProviderType.DATATRANS,
                        maskedCardNumber = datatransAliasPaymentMethod.maskedCardNumber,
                        expiryDateMonth = datatransAliasPaymentMethod.f(),
                        expiryDateYear = datatransAliasPaymentMethod.g()
                    )
                    else -> Alias(
                        type = type,
                        alias = datatransAliasPaymentMethod.alias,
                        paymentProviderType = PaymentProviderType.DATATRANS
                    )
                }
            } else {
                null
            }
        }
    }
}
