/*
 * TariffPass is the tariff-typed Pass. fromSdk copies its fields from the SDK's tariff pass, and
 * writeToParcel and TariffPassCreator carry them across component boundaries. Every field may be
 * null, so each parcel slot must allow a null value. The write and read sides must keep the same
 * order: id, tariffId, class-level flag and name, validFrom, validUntil.
 */
package com.zalririx.androidkit.sdk.domain.pass

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.androidkit.sdk.domain.InstantParcelHelper
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.ClassLevel

@Keep
class TariffPass internal constructor(
    override val id: String?,
    override val tariffId: String?,
    override val classLevel: ClassLevel?,
    override val validFrom: Instant?,
    override val validUntil: Instant?
) : Pass {

    override val type = PassType.TARIFF

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(tariffId)
            // A flag int marks whether a class level follows. 0 means null and nothing more is
            // written for it. 1 means the enum name comes next, and the reader checks the same
            // flag before reading a string.
            if (classLevel == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(classLevel.name)
            }
            // Both instants go through the same helper on both sides. Swapping these two writes
            // without swapping the reads would exchange the start and end dates.
            InstantParcelHelper.writeInstant(validFrom, this, flags)
            InstantParcelHelper.writeInstant(validUntil, this, flags)
        }
    }

    companion object TariffPassFactory {
        @JvmField
        val CREATOR: Parcelable.Creator<TariffPass> = TariffPassCreator()

        fun fromSdk(sdkPass: com.zalririx.sdk.api.domains.pass.tariff.TariffPass) = TariffPass(
            id = sdkPass.id(),
            tariffId = sdkPass.tariffId2()?.value(),
            classLevel = sdkPass.classLevel(),
            validFrom = sdkPass.validFrom(),
            validUntil = sdkPass.validTo()
        )
    }

    class TariffPassCreator : Parcelable.Creator<TariffPass> {

        override fun createFromParcel(parcel: Parcel) = TariffPass(
            id = parcel.readString(),
            tariffId = parcel.readString(),
            classLevel = if (parcel.readInt() == 0) {
                null
            } else {
                ClassLevel.valueOf(parcel.readString()!!)
            },
            validFrom = InstantParcelHelper.readInstant(parcel),
            validUntil = InstantParcelHelper.readInstant(parcel)
        )

        override fun newArray(size: Int) =
            arrayOfNulls<TariffPass>(size)
    }
}
