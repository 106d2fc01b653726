/*
 * ZonePass is the zone-typed Pass and adds an array of zone ids to the common pass fields. fromSdk
 * copies the fields from the SDK zone pass and turns its zone id list into an array. writeToParcel
 * and ZonePassCreator keep the shared field order, with the zone ids last. Unlike the optional
 * fields, zoneIds is never null, and the reader depends on that.
 */
package com.zalririx.androidkit.sdk.domain.pass

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.androidkit.sdk.domain.InstantParcelHelper
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.ClassLevel

@Keep
class ZonePass internal constructor(
    override val id: String?,
    override val tariffId: String?,
    override val classLevel: ClassLevel?,
    override val validFrom: Instant?,
    override val validUntil: Instant?,
    val zoneIds: Array<String>
) : Pass {

    override val type = PassType.ZONES

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(tariffId)
            if (classLevel == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(classLevel.name)
            }
            InstantParcelHelper.writeInstant(validFrom, this, flags)
            InstantParcelHelper.writeInstant(validUntil, this, flags)
            // It is written last, so the array is read after both instants. writeStringArray
            // stores the length followed by each string.
            writeStringArray(zoneIds)
        }
    }

    companion object ZonePassFactory {
        @JvmField
        val CREATOR: Parcelable.Creator<ZonePass> = ZonePassCreator()

        fun fromSdk(sdkPass: com.zalririx.sdk.api.domains.pass.zone.ZonePass) = ZonePass(
            id = sdkPass.id(),
            tariffId = sdkPass.tariffId2()?.value(),
            classLevel = sdkPass.classLevel(),
            validFrom = sdkPass.validFrom(),
            validUntil = sdkPass.validTo(),
            zoneIds = sdkPass.zoneIds().toTypedArray()
        )
    }

    class ZonePassCreator : Parcelable.Creator<ZonePass> {

        override fun createFromParcel(parcel: Parcel) = ZonePass(
            id = parcel.readString(),
            tariffId = parcel.readString(),
            classLevel = if (parcel.readInt() == 0) {
                null
            } else {
                ClassLevel.valueOf(parcel.readString()!!)
            },
            validFrom = InstantParcelHelper.readInstant(parcel),
            validUntil = InstantParcelHelper.readInstant(parcel),
            zoneIds = parcel.createStringArray()!!
        )

        override fun newArray(size: Int) =
            arrayOfNulls<ZonePass>(size)
    }
}
