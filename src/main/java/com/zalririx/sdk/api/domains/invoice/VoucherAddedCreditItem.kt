/*
 * Holds one voucher credit entry of a credit history, filled from JSON through the Gson names and
 * used through the CreditItem interface. It can also flatten itself into an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the eleven fields in the same order,
 * because a Parcel keeps no field names. Any change to one side needs the same change on the
 * other.
 */
package com.zalririx.sdk.api.domains.invoice

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zalririx.androidkit.common.domain.creditHistory.CreditItem
import com.zalririx.androidkit.sdk.domain.InstantParcelHelper
import com.zalririx.sdk.api.domains.Instant
import com.google.gson.annotations.SerializedName

@Keep
data class VoucherAddedCreditItem(
    @SerializedName("appliqInstanceId")
    val appliqInstanceId: String?,

    @SerializedName("campaignId")
    val campaignId: String,

    @SerializedName("voucherId")
    val voucherId: String,

    @SerializedName("amount")
    override val amount: Int,

    @SerializedName("createdAt")
    override val createdAt: Instant,

    @SerializedName("currency")
    override val currency: String,

    @SerializedName("description")
    override val description: String,

    @SerializedName("id")
    override val id: String,

    @SerializedName("timestamp")
    override val timestamp: Instant,

    @SerializedName("type")
    override val type: CreditItem.CreditItemType,

    @SerializedName("userId")
    override val userId: String
) : CreditItem, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appliqInstanceId)
        parcel.writeString(campaignId)
        parcel.writeString(voucherId)
        parcel.writeInt(amount)
        // Both instants go through InstantParcelHelper, and its read in createFromParcel must
        // consume exactly what writeInstant wrote here.
        InstantParcelHelper.writeInstant(createdAt, parcel, flags)
        parcel.writeString(currency)
        parcel.writeString(description)
        parcel.writeString(id)
        InstantParcelHelper.writeInstant(timestamp, parcel, flags)
        // The type travels as its constant name, and valueOf on the read side throws
        // IllegalArgumentException for a name with no matching constant.
        parcel.writeString(type.name)
        parcel.writeString(userId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoucherAddedCreditItem> =
            object : Parcelable.Creator<VoucherAddedCreditItem> {
                // Only appliqInstanceId may come back null; each !! throws NullPointerException if
                // its string was written as null.
                override fun createFromParcel(parcel: Parcel) = VoucherAddedCreditItem(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    InstantParcelHelper.read(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    InstantParcelHelper.read(parcel),
                    CreditItem.CreditItemType.valueOf(parcel.readString()!!),
                    parcel.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<VoucherAddedCreditItem>(size)
            }
    }
}
