/*
 * Month and year of a payment method expiry as a Parcelable, written and read as two ints in
 * month-then-year order. PaymentMethodDraft embeds these two ints straight into its own parcel
 * after a presence marker.
 */
package com.zalririx.androidkit.sdk.domain.payment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PaymentMethodExpiry(
    val month: Int,
    val year: Int,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethodExpiry> = object : Parcelable.Creator<PaymentMethodExpiry> {
            override fun createFromParcel(parcel: Parcel): PaymentMethodExpiry {
                // Arguments are evaluated left to right, so the first int read becomes month and
                // the second becomes year, matching writeToParcel.
                return PaymentMethodExpiry(
                    parcel.readInt(), parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<PaymentMethodExpiry?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(month)
        out.writeInt(year)
    }
}
