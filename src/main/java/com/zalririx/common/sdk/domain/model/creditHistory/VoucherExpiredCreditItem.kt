/*
 * Models one expired-voucher entry of a credit history, read from JSON through the Gson names on
 * each field and passed between Android components as a Parcelable. writeToParcel writes the
 * eleven fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order, so both lists must change together. Only appliqInstanceId may be null.
 */
package com.zalririx.common.sdk.domain.model.creditHistory

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.androidkit.common.domain.creditHistory.CreditItem
import com.zalririx.androidkit.sdk.domain.InstantParcelHelper
import com.zalririx.sdk.api.domains.Instant

import com.google.gson.annotations.SerializedName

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
    override val userId: String,
) : CreditItem, Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel wrote them. A null string in any slot but
     * the first throws NullPointerException from !!, and an unknown type name makes valueOf throw
     * IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this(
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
        parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so the nullable appliqInstanceId needs no presence flag of its
        // own.
        parcel.writeString(appliqInstanceId)
        parcel.writeString(campaignId)
        parcel.writeString(voucherId)
        parcel.writeInt(amount)
        // InstantParcelHelper.write must stay paired with InstantParcelHelper.read at the same
        // position in the constructor.
        InstantParcelHelper.write(createdAt, parcel, flags)
        parcel.writeString(currency)
        parcel.writeString(description)
        parcel.writeString(id)
        InstantParcelHelper.write(timestamp, parcel, flags)
        // The enum travels by constant name and is rebuilt with valueOf, so writer and reader must
        // share the same CreditItemType names.
        parcel.writeString(type.name)
        parcel.writeString(userId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds instances through this CREATOR, and newArray returns an all-null array of
     * the requested size.
     */
    companion object CREATOR : Parcelable.Creator<VoucherExpiredCreditItem> {
        override fun createFromParcel(parcel: Parcel): VoucherExpiredCreditItem {
            return VoucherExpiredCreditItem(parcel)
        }

        override fun newArray(size: Int): Array<VoucherExpiredCreditItem?> {
            return arrayOfNulls(size)
        }
    }
}
