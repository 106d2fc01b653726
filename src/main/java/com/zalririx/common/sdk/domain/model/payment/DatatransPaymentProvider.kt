/*
 * Holds a provider's merchant id, currency, supported method types and an optional list of
 * check-in method types, and parcels them. The nullable list is encoded with a presence flag: 0
 * for null, or 1 followed by a count and the names. The Parcel constructor reads the flag first
 * and only then the list, mirroring writeToParcel step by step.
 */
package com.zalririx.common.sdk.domain.model.payment

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DatatransPaymentProvider(
    override val merchantId: String,
    override val currency: String,
    override val paymentMethodTypes: List<PaymentMethodType>,
    val checkInPaymentMethodTypes: List<PaymentMethodType>?
) : PaymentProvider, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.let { p -> List(p.readInt()) { PaymentMethodType.valueOf(p.readString()!!) } },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.let { p -> List(p.readInt()) { PaymentMethodType.valueOf(p.readString()!!) } }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(merchantId)
        parcel.writeString(currency)
        parcel.writeInt(paymentMethodTypes.size)
        // Names are written in list order, which is the order the constructor rebuilds them in.
        paymentMethodTypes.forEach { parcel.writeString(it.name) }
        // writeInt cannot carry null, so this flag records whether a list follows.
        if (checkInPaymentMethodTypes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(checkInPaymentMethodTypes.size)
            checkInPaymentMethodTypes.forEach { parcel.writeString(it.name) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds instances through this CREATOR, and newArray returns an all-null array of
     * the requested size.
     */
    companion object CREATOR : Parcelable.Creator<DatatransPaymentProvider> {
        override fun createFromParcel(parcel: Parcel): DatatransPaymentProvider {
            return DatatransPaymentProvider(parcel)
        }

        override fun newArray(size: Int): Array<DatatransPaymentProvider?> {
            return arrayOfNulls(size)
        }
    }
}
