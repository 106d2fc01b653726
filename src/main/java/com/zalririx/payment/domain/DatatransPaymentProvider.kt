/*
 * Holds a Datatrans merchant setup and moves it between the SDK model and Android parcels:
 * merchant id, currency, allowed payment method types, and an optional separate list for check-in.
 * fromSdk converts each SDK method type through PaymentMethodType.fromSdk. writeToParcel flattens
 * the fields in a fixed order, and CREATOR reads them back in that same order, so the two sides
 * must change together.
 */
package com.zalririx.payment.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Representation of Datatrans payment provider.
 *
 * @property merchantId a merchant id
 * @property currency currency code
 * @property paymentMethodTypes list of payment method types
 * @property checkInPaymentMethodTypes list of payment method types for check-in, or null
 */
@Keep
internal data class DatatransPaymentProvider(
    override val merchantId: String,
    override val currency: String,
    override val paymentMethodTypes: List<PaymentMethodType>,
    val checkInPaymentMethodTypes: List<PaymentMethodType>?
) : PaymentProvider2 {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example layout: types [VISA, TWINT] with no check-in list are written as merchantId,
     * currency, 2, "VISA", "TWINT", 0. A check-in list instead adds 1, its size, then its names.
     * Enum constant names are written, not the Gson serialized names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(merchantId)
            writeString(currency)
            writeInt(paymentMethodTypes.size)
            paymentMethodTypes.forEach {
                writeString(it.name)
            }
            if (checkInPaymentMethodTypes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(checkInPaymentMethodTypes.size)
                checkInPaymentMethodTypes.forEach {
                    writeString(it.name)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DatatransPaymentProvider> {
            override fun createFromParcel(parcel: Parcel): DatatransPaymentProvider {
                val merchantId = parcel.readString()
                val currency = parcel.readString()
                // valueOf needs the exact constant name, and !! rejects a null string, so a parcel
                // not laid out by writeToParcel throws here.
                val paymentMethodTypes = List(parcel.readInt()) { PaymentMethodType.valueOf(parcel.readString()!!) }
                // The 0/1 flag tells a null check-in list apart from an empty one.
                val checkInPaymentMethodTypes = if (parcel.readInt() == 0) {
                    null
                } else {
                    List(parcel.readInt()) {
                        PaymentMethodType.valueOf(parcel.readString()!!)
                    }
                }
                return DatatransPaymentProvider(merchantId!!, currency!!, paymentMethodTypes, checkInPaymentMethodTypes)
            }

            override fun newArray(size: Int): Array<DatatransPaymentProvider?> = arrayOfNulls(size)
        }

        fun fromSdk(sdkPaymentProvider: com.zalririx.sdk.api.domains.user.payment.DatatransPaymentProvider) = DatatransPaymentProvider(
            merchantId = sdkPaymentProvider.merchantId,
            currency = sdkPaymentProvider.currency,
            paymentMethodTypes = sdkPaymentProvider.paymentMethodTypes.map {
                PaymentMethodType.fromSdk(it)
            },
            checkInPaymentMethodTypes = sdkPaymentProvider.checkInPaymentMethodTypes.map {
                PaymentMethodType.fromSdk(it)
            }
        )
    }

}
