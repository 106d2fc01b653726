/*
 * Carries a campaign amount and an optional currency code. The value is built from the SDK object
 * and parcelled as the Money value, through MoneyParceler, followed by the currency string.
 */
package com.zalririx.androidkit.sdk.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zalririx.sdk.api.domains.Money

@Keep
data class MgmCampaignAmount(
    val amount: Money,
    val currency: String?
) : Parcelable {
    companion object {
        /**
         * Wraps the SDK amount in a new Money instead of passing the SDK value through as the
         * other fromSdk converters do.
         */
        fun fromSdk(sdkMgmCampaignAmount: com.zalririx.sdk.api.domains.MgmCampaignAmount) = MgmCampaignAmount(
            amount = Money(sdkMgmCampaignAmount.amount),
            currency = sdkMgmCampaignAmount.currency
        )

        private class ParcelCreator : Parcelable.Creator<MgmCampaignAmount> {
            // Mirrors writeToParcel: the Money is read first through MoneyParceler, then the
            // currency string, which may be null.
            override fun createFromParcel(parcel: Parcel) = MgmCampaignAmount(
                amount = MoneyParceler.read(parcel),
                currency = parcel.readString()
            )

            override fun newArray(size: Int): Array<MgmCampaignAmount?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MgmCampaignAmount> = ParcelCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        MoneyParceler.write(amount, parcel, flags)
        parcel.writeString(currency)
    }
}
