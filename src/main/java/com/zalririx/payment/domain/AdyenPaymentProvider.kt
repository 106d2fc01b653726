/*
 * Holds Adyen payment provider settings and lets them move between Android components as a Parcel.
 * fromSdk builds one from the SDK's AdyenPaymentProvider and converts each payment method type
 * with PaymentMethodType.fromSdk. writeToParcel and CREATOR.createFromParcel must write and read
 * the fields in the same order, so a change to one needs the same change to the other.
 */
package com.zalririx.payment.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlin.b0.p_2

@Keep
data class AdyenPaymentProvider(
    override val merchantId: String,
    override val currency: String,
    override val paymentMethodTypes: List<PaymentMethodType>,
    val countryCode: String
) : PaymentProvider, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(merchantId)
        parcel.writeString(currency)
        // The list is written as a count followed by each enum name, so two types are written as 2
        // and then two strings.
        parcel.writeInt(paymentMethodTypes.size)
        paymentMethodTypes.forEach { parcel.writeString(it.name) }
        parcel.writeString(countryCode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdyenPaymentProvider> {
            override fun createFromParcel(parcel: android.os.Parcel): AdyenPaymentProvider {
                // The !! turns a missing string into a NullPointerException instead of a null
                // field.
                val merchantId = parcel.readString()!!
                val currency = parcel.readString()!!
                val paymentMethodTypeCount = parcel.readInt()
                val paymentMethodTypes =
                    ArrayList<PaymentMethodType>(paymentMethodTypeCount).apply {
                        for (i in 0 until paymentMethodTypeCount) {
                            // valueOf throws IllegalArgumentException when a name it reads matches
                            // no PaymentMethodType constant.
                            add(PaymentMethodType.valueOf(parcel.readString()!!))
                        }
                    }
                val countryCode = parcel.readString()!!
                return AdyenPaymentProvider(merchantId, currency, paymentMethodTypes, countryCode)
            }

            override fun newArray(size: Int): Array<out AdyenPaymentProvider?> {
                return arrayOfNulls(size)
            }
        }

        fun fromSdk(sdkPaymentProvider: com.zalririx.sdk.api.domains.user.payment.AdyenPaymentProvider): AdyenPaymentProvider {
            return AdyenPaymentProvider(
                merchantId = sdkPaymentProvider.merchantId,
                currency = sdkPaymentProvider.currency,
                paymentMethodTypes = p_2.R(sdkPaymentProvider.paymentMethodTypes).map {
                    PaymentMethodType.fromSdk(it)
                },
                countryCode = sdkPaymentProvider.countryCode
            )
        }
    }
}
