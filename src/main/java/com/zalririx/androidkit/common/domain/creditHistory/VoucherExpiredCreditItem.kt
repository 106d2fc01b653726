/*
 * Describes one credit-history entry for an expired voucher, whose fields Gson maps from the JSON
 * keys given by SerializedName and which Android passes between components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order. Instant
 * values go through InstantParcelHelper, and the enum type is carried as its name string.
 */
package com.zalririx.androidkit.common.domain.creditHistory

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.androidkit.sdk.domain.InstantParcelHelper
import com.zalririx.sdk.api.domains.Instant

import com.google.gson.annotations.SerializedName

/**
 * Only appliqInstanceId is nullable, and the parcel code below depends on that.
 */
@Keep
data class VoucherExpiredCreditItem(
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
    override fun describeContents(): Int = 0
    /**
     * Fields are written in constructor order, and createFromParcel reads them back in that same
     * order, so adding or moving a write without the matching read shifts every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(appliqInstanceId)
        out.writeString(campaignId)
        out.writeString(voucherId)
        out.writeInt(amount)
        InstantParcelHelper.write(createdAt, out, flags)
        out.writeString(currency)
        out.writeString(description)
        out.writeString(id)
        InstantParcelHelper.write(timestamp, out, flags)
        // The enum goes in by name and comes back through valueOf, which throws
        // IllegalArgumentException if the name is not a current constant.
        out.writeString(type.name)
        out.writeString(userId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoucherExpiredCreditItem> = object : Parcelable.Creator<VoucherExpiredCreditItem> {
            override fun createFromParcel(parcel: Parcel): VoucherExpiredCreditItem {
                // Every string read except the first uses !!, so a null in any of those slots
                // throws NullPointerException.
                return VoucherExpiredCreditItem(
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
            }

            // The Parcelable framework uses this for typed arrays, and the slots start out null.
            override fun newArray(size: Int): Array<VoucherExpiredCreditItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
