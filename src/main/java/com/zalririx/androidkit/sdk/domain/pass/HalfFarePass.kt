/*
 * Represents a half-fare pass holding only the shared Pass fields, with its type fixed to
 * PassType.HALF_FARE, built from the SDK's half-fare pass and carried through Android parcels. The
 * write and read sides follow one order: id, tariffId, class-level flag and name, validFrom,
 * validUntil.
 */
package com.zalririx.androidkit.sdk.domain.pass

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.androidkit.sdk.domain.InstantParcelHelper
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.pass.halffare.HalfFarePass as FQHalfFarePass

@Keep
class HalfFarePass(
    override val id: String?,
    override val tariffId: String?,
    override val classLevel: ClassLevel?,
    override val validFrom: Instant?,
    override val validUntil: Instant?
) : Pass {
    override val type = PassType.HALF_FARE

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(tariffId)
            // Writes 1 and the enum name when a class level is set, otherwise only 0; the creator
            // checks this flag before reading a name.
            if (classLevel != null) {
                writeInt(1)
                writeString(classLevel.name)
            } else {
                writeInt(0)
            }
            InstantParcelHelper.writeInstant(validFrom, this, flags)
            InstantParcelHelper.writeInstant(validUntil, this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HalfFarePass> = HalfFarePassCreator()

        /**
         * Maps the SDK accessors one to one, except tariffId2, whose wrapper is unwrapped to a
         * nullable string, and validTo, which is stored as validUntil.
         */
        fun fromSdk(sdkPass: FQHalfFarePass): HalfFarePass =
            HalfFarePass(
                id = sdkPass.id(),
                tariffId = sdkPass.tariffId2()?.value(),
                classLevel = sdkPass.classLevel(),
                validFrom = sdkPass.validFrom(),
                validUntil = sdkPass.validTo()
            )

        private class HalfFarePassCreator : Parcelable.Creator<HalfFarePass> {
            override fun createFromParcel(parcel: Parcel): HalfFarePass = HalfFarePass(
                id = parcel.readString(),
                tariffId = parcel.readString(),
                classLevel = if (parcel.readInt() == 0) null else ClassLevel.valueOf(
                    parcel.readString()!!
                ),
                validFrom = InstantParcelHelper.readInstant(parcel),
                validUntil = InstantParcelHelper.readInstant(parcel)
            )

            override fun newArray(size: Int): Array<HalfFarePass?> = arrayOfNulls(size)
        }
    }
}
