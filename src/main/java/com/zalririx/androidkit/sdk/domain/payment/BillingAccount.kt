package com.zalririx.androidkit.sdk.domain.payment

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.sdk.api.domains.user.payment.BillingAccount as SdkBillingAccount

@Keep
data class BillingAccount(
    val ownerInfo: BillingAccountOwner?,
    val isInsolvent: Boolean,
    val name: String,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (ownerInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            ownerInfo.writeToParcel(parcel, flags)
        }
        // The flag is written as an int, 1 for true and 0 for false. Any nonzero value reads back
        // as true.
        parcel.writeInt(if (isInsolvent) 1 else 0)
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillingAccount> = object : Parcelable.Creator<BillingAccount> {
            override fun createFromParcel(parcel: Parcel): BillingAccount {
                // Named arguments are evaluated in the order they are written, so these lines set
                // the read order: owner marker and owner, then the insolvency flag, then the name.
                // Keep it in step with writeToParcel.
                return BillingAccount(
                    ownerInfo = if (parcel.readInt() == 0) null else BillingAccountOwner.CREATOR.createFromParcel(parcel),
                    isInsolvent = parcel.readInt() != 0,
                    name = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<BillingAccount?> = arrayOfNulls(size)
        }

        fun fromSdkBillingAccount(sdkBillingAccount: SdkBillingAccount) = with(sdkBillingAccount) {
            BillingAccount(
                ownerInfo = ownerInfo()?.let { BillingAccountOwner.fromSdkOwnerInfo(it) },
                isInsolvent = insolvent(),
                name = name().value(),
            )
        }
    }

}
