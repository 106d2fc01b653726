/*
 * UnimplementedPass keeps only the fields that every SDK Pass offers and reports PassType.UNKNOWN.
 * fromSdk takes the generic SDK Pass type, so it accepts any SDK pass but keeps no
 * subtype-specific data. Its parcel layout matches TariffPass field for field: id, tariffId,
 * class-level flag and name, then two instants, all read back in that order by
 * UnimplementedPassCreator.
 */
package com.zalririx.androidkit.sdk.domain.pass

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.androidkit.sdk.domain.InstantParcelHelper
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.ClassLevel

@Keep
class UnimplementedPass internal constructor(
    override val id: String?,
    override val tariffId: String?,
    override val classLevel: ClassLevel?,
    override val validFrom: Instant?,
    override val validUntil: Instant?
) : Pass {

    override val type = PassType.UNKNOWN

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
        }
    }

    companion object UnimplementedPassFactory {
        @JvmField
        val CREATOR: Parcelable.Creator<UnimplementedPass> = UnimplementedPassCreator()

        /**
         * tariffId2 may return null. The safe call then leaves tariffId null instead of calling
         * value().
         */
        fun fromSdk(sdkPass: com.zalririx.sdk.api.domains.pass.Pass) = UnimplementedPass(
            id = sdkPass.id(),
            tariffId = sdkPass.tariffId2()?.value(),
            classLevel = sdkPass.classLevel(),
            validFrom = sdkPass.validFrom(),
            validUntil = sdkPass.validTo()
        )
    }

    class UnimplementedPassCreator : Parcelable.Creator<UnimplementedPass> {

        override fun createFromParcel(parcel: Parcel) = UnimplementedPass(
            id = parcel.readString(),
            tariffId = parcel.readString(),
            classLevel = if (parcel.readInt() == 0) {
                null
            } else {
                // valueOf throws IllegalArgumentException if the written name matches no
                // ClassLevel constant. The reading side's enum must therefore contain every name
                // that can be written.
                ClassLevel.valueOf(parcel.readString()!!)
            },
            validFrom = InstantParcelHelper.readInstant(parcel),
            validUntil = InstantParcelHelper.readInstant(parcel)
        )

        override fun newArray(size: Int) =
            arrayOfNulls<UnimplementedPass>(size)
    }
}
