/*
 * Holds a payment method in a form that can travel through an Android Parcel; it is built from an
 * AliasPaymentMethod and turned into the SDK draft type. Writing and reading follow one fixed
 * field order: alias, provider name, type name, an expiry marker with the optional expiry, masked
 * card, then community id. The from factory picks which fields to fill by alias subtype. toSdk
 * then picks the SDK subtype by PaymentMethodType, and for card types it requires both expiry and
 * masked card, otherwise it throws an EventException carrying ConsentUnavailableEvent.
 */
package com.zalririx.androidkit.sdk.domain.payment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zalririx.androidkit.core.errors.EventException
import com.zalririx.androidkit.events.types.ConsentUnavailableEvent
import com.zalririx.payment.domain.AliasPaymentMethod
import com.zalririx.payment.domain.PaymentMethodType
import com.zalririx.payment.domain.PaymentProviderType
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import timber.log.Timber
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodDraft as SdkPaymentMethodDraft
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodExpiry as SdkPaymentMethodExpiry

@Keep
data class PaymentMethodDraft(
    val alias: String,
    val paymentProviderType: PaymentProviderType,
    val type: PaymentMethodType,
    val expiry: PaymentMethodExpiry?,
    val maskedCreditCard: String?,
    val communityId: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(alias)
        // Enums are stored by name and read back with valueOf, so renaming a constant makes older
        // parcels throw IllegalArgumentException on read.
        out.writeString(paymentProviderType.name)
        out.writeString(type.name)
        // A 0 or 1 marker tells the reader whether an expiry follows
        if (expiry == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The expiry appends its own month and year ints directly after the marker, with no
            // separate length.
            expiry.writeToParcel(out, flags)
        }
        // writeString accepts null here, and readString on the reading side returns null for it,
        // so both nullable fields round-trip.
        out.writeString(maskedCreditCard)
        out.writeString(communityId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethodDraft> = object : Parcelable.Creator<PaymentMethodDraft> {

            // Reads must mirror writeToParcel step for step; the !! on alias, provider and type
            // hold because those properties are non-null when written.
            override fun createFromParcel(parcel: Parcel): PaymentMethodDraft {
                return PaymentMethodDraft(
                    alias = parcel.readString()!!,
                    paymentProviderType = PaymentProviderType.valueOf(parcel.readString()!!),
                    type = PaymentMethodType.valueOf(parcel.readString()!!),
                    expiry = parcel.readInt().let { isNonNull ->
                        if (isNonNull == 0) return@let null
                        // Any nonzero marker leads here, and the next two ints are taken as the
                        // expiry.
                        PaymentMethodExpiry.CREATOR.createFromParcel(parcel)
                    },
                    maskedCreditCard = parcel.readString(),
                    communityId = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PaymentMethodDraft?> = arrayOfNulls(size)
        }

        /**
         * Only the Alias subtype keeps the given communityId; CreditCard and Empty always end with
         * a null community id.
         */
        fun from(alias: AliasPaymentMethod, communityId: String?): PaymentMethodDraft {
            val method = when (alias) {
                is AliasPaymentMethod.CreditCard -> fromCreditCard(alias)
                is AliasPaymentMethod.Alias -> withCommunityId(alias, communityId)
                is AliasPaymentMethod.Empty -> fromAlias(alias)
            }
            return method
        }

        /**
         * Base draft with expiry, masked card and community id all null; the other builders copy
         * from it and fill in only what their subtype carries.
         */
        private fun fromAlias(at: AliasPaymentMethod) =
            PaymentMethodDraft(at.alias, at.paymentProviderType, at.type, null, null, null)

        private fun withCommunityId(
            at: AliasPaymentMethod.Alias,
            communityId: String?
        ): PaymentMethodDraft {
            return fromAlias(at).copy(communityId = communityId)
        }

        /**
         * Community id stays null for cards, so a card-type draft made here never reaches the
         * PayPal branch of toSdk with a community id.
         */
        private fun fromCreditCard(at: AliasPaymentMethod.CreditCard) =
            fromAlias(at).copy(
                expiry = PaymentMethodExpiry(
                    month = at.expiryDateMonth,
                    year = at.expiryDateYear
                ),
                maskedCreditCard = at.maskedCardNumber
            )

        /**
         * Declared inside the companion, so callers need the companion in scope to call it on a
         * draft.
         */
        fun PaymentMethodDraft.toSdk(): SdkPaymentMethodDraft {
            val providerType = PaymentProviderType.toSdkType(paymentProviderType)
            // Used only by the card-type branches; it logs, then throws, so a card-type draft
            // without an expiry, such as one built from Alias or Empty, fails instead of producing
            // an SDK card draft.
            fun requireExpiry(): SdkPaymentMethodExpiry {
                if (expiry == null) {
                    Timber.e(IllegalArgumentException("Expiring payment method without expiry date."))
                    throw EventException(ConsentUnavailableEvent())
                }
                return SdkPaymentMethodExpiry.create(expiry.month, expiry.year)
            }

            fun requireMaskedCreditCard(): String {
                if (maskedCreditCard == null) {
                    Timber.e(IllegalArgumentException("Masked payment method without masked value."))
                    throw EventException(ConsentUnavailableEvent())
                }
                return maskedCreditCard
            }
            // Arguments are evaluated in order, so a card draft missing both values reports the
            // expiry error first.
            return when (type) {
                PaymentMethodType.VISA -> SdkPaymentMethodDraft.Visa(
                    alias,
                    providerType,
                    requireExpiry(),
                    requireMaskedCreditCard()
                )

                PaymentMethodType.MASTER_CARD -> SdkPaymentMethodDraft.MasterCard(
                    alias,
                    providerType,
                    requireExpiry(),
                    requireMaskedCreditCard()
                )

                PaymentMethodType.AMEX -> SdkPaymentMethodDraft.AmericanExpress(
                    alias,
                    providerType,
                    requireExpiry(),
                    requireMaskedCreditCard()
                )

                PaymentMethodType.REKA -> SdkPaymentMethodDraft.Reka(
                    alias,
                    providerType,
                    requireExpiry(),
                    requireMaskedCreditCard()
                )

                PaymentMethodType.BANCONTACT -> SdkPaymentMethodDraft.Bancontact(
                    alias,
                    providerType,
                    requireExpiry(),
                    requireMaskedCreditCard()
                )

                // PayPal is the only branch that reads communityId; a null id stays null rather
                // than being created.
                PaymentMethodType.PAYPAL -> SdkPaymentMethodDraft.PayPal(
                    alias,
                    providerType,
                    communityId?.let { CommunityId.create(it) }
                )

                // This and the following branches pass only alias and provider, so any expiry,
                // masked card or community id is dropped.
                PaymentMethodType.EASY_PAY -> SdkPaymentMethodDraft.EasyPay(
                    alias,
                    providerType
                )

                PaymentMethodType.POST_FINANCE -> SdkPaymentMethodDraft.PostFinance(
                    alias,
                    providerType
                )

                PaymentMethodType.BYJUNO -> SdkPaymentMethodDraft.Byjuno(
                    alias,
                    providerType
                )

                PaymentMethodType.TWINT -> SdkPaymentMethodDraft.Twint(
                    alias,
                    providerType
                )

                PaymentMethodType.SEPA_LASTSCHRIFT -> SdkPaymentMethodDraft.SepaLastschrift(
                    alias,
                    providerType
                )
            }
        }
    }
}
