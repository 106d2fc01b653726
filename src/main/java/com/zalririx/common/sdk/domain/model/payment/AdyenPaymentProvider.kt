/*
 * Holds a provider's merchant id, currency, supported method types and country code, and parcels
 * them. The list goes out as a count followed by each enum name, and the Parcel constructor reads
 * count, names and countryCode back in that same order.
 */
package com.zalririx.common.sdk.domain.model.payment

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AdyenPaymentProvider(
    override val merchantId: String,
    override val currency: String,
    override val paymentMethodTypes: List<PaymentMethodType>,
    val countryCode: String
) : PaymentProvider, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.let { p -> List(p.readInt()) { PaymentMethodType.valueOf(p.readString()!!) } },
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(merchantId)
        parcel.writeString(currency)
        // The count comes first so the reader knows how many names to consume; an empty list
        // writes only 0.
        parcel.writeInt(paymentMethodTypes.size)
        for (methodType in paymentMethodTypes) {
            parcel.writeString(methodType.name)
        }
        // countryCode is written last, so it reads back correctly only if every list name before
        // it was consumed.
        parcel.writeString(countryCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdyenPaymentProvider> {
        override fun createFromParcel(parcel: Parcel): AdyenPaymentProvider {
            return AdyenPaymentProvider(parcel)
        }

        override fun newArray(size: Int): Array<AdyenPaymentProvider?> {
            return arrayOfNulls(size)
        }
    }
}
