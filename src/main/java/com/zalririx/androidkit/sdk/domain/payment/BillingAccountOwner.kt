package com.zalririx.androidkit.sdk.domain.payment

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.sdk.api.domains.user.payment.OwnerInfo
import kotlinx.parcelize.parcelableCreator

@Keep
data class BillingAccountOwner(val paymentMethods: List<PaymentMethod>) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * The count is written first so the reader knows how many entries follow. Entries have no null
     * marker, so no element can be null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(paymentMethods.size)
        paymentMethods.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillingAccountOwner> = object : Parcelable.Creator<BillingAccountOwner> {
            override fun createFromParcel(parcel: Parcel): BillingAccountOwner =
                BillingAccountOwner(MutableList(parcel.readInt()) {
                    parcelableCreator<PaymentMethod>().createFromParcel(parcel)
                })

            override fun newArray(size: Int): Array<BillingAccountOwner?> = arrayOfNulls(size)
        }

        fun fromSdkOwnerInfo(sdkOwnerInfo: OwnerInfo): BillingAccountOwner = with(sdkOwnerInfo) {
            BillingAccountOwner(
                paymentMethods().mapNotNull { PaymentMethod.fromSdkPaymentMethod(it) }
            )
        }
    }
}
