package com.zalririx.androidkit.common.domain.creditHistory

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.androidkit.sdk.domain.InstantParcelHelper
import com.zalririx.sdk.api.domains.Instant

import l.b.c.z.c_2

@Keep
data class VoucherExpiredCreditItem(
    @c_2("appliqInstanceId")
    val appliqInstanceId: String?,
    @c_2("campaignId")
    val campaignId: String,
    @c_2("voucherId")
    val voucherId: String,
    @c_2("amount")
    override val amount: Int,
    @c_2("createdAt")
    override val createdAt: Instant,
    @c_2("currency")
    override val currency: String,
    @c_2("description")
    override val description: String,
    @c_2("id")
    override val id: String,
    @c_2("timestamp")
    override val timestamp: Instant,
    @c_2("type")
    override val type: CreditItem.CreditItemType,
    @c_2("userId")
    override val userId: String
) : CreditItem, Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Parcel has no field tags, so this write order must match the read order in createFromParcel
     * exactly. Reordering one side misreads every later field.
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
        // The enum travels by its constant name. Renaming a CreditItemType constant makes valueOf
        // throw IllegalArgumentException for parcels that carry the old name.
        out.writeString(type.name)
        out.writeString(userId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoucherExpiredCreditItem> = object : Parcelable.Creator<VoucherExpiredCreditItem> {
            override fun createFromParcel(parcel: Parcel): VoucherExpiredCreditItem {
                // Only appliqInstanceId may be null. Every other string read uses !!, so a null
                // there throws NullPointerException.
                return VoucherExpiredCreditItem(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    InstantParcelHelper.create(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    InstantParcelHelper.create(parcel),
                    CreditItem.CreditItemType.valueOf(parcel.readString()!!),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<VoucherExpiredCreditItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
