/*
 * Represents a generic pass with tariff, class level and validity fields plus metaId and
 * displayName, builds it from the SDK's generic pass and carries it through Android parcels. Its
 * type is fixed to PassType.GENERIC. writeToParcel and GenericPassCreator share one field order:
 * id, tariffId, class-level flag and name, validFrom, validUntil, metaId, displayName. Changing
 * one side without the other misreads every later field.
 */
package com.zalririx.androidkit.sdk.domain.pass

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.androidkit.sdk.domain.InstantParcelHelper
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.pass.generic.GenericPass as FQGenericPass

@Keep
class GenericPass(
    override val id: String?,
    override val tariffId: String?,
    override val classLevel: ClassLevel?,
    override val validFrom: Instant?,
    override val validUntil: Instant?,
    val metaId: String,
    val displayName: String
) : Pass {
    override val type = PassType.GENERIC

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(tariffId)
        // A presence flag precedes the optional enum, either 1 followed by its name or 0 alone, so
        // the reader knows whether a string follows.
        if (classLevel != null) {
            parcel.writeInt(1)
            parcel.writeString(classLevel.name)
        } else {
            parcel.writeInt(0)
        }
        InstantParcelHelper.writeInstant(validFrom, parcel, flags)
        InstantParcelHelper.writeInstant(validUntil, parcel, flags)
        parcel.writeString(metaId)
        parcel.writeString(displayName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenericPass> = GenericPassCreator()

        fun fromSdk(sdkPass: FQGenericPass): GenericPass =
            GenericPass(
                id = sdkPass.id(),
                tariffId = sdkPass.tariffId2()?.value(),
                classLevel = sdkPass.classLevel(),
                validFrom = sdkPass.validFrom(),
                validUntil = sdkPass.validTo(),
                metaId = sdkPass.metaId(),
                displayName = sdkPass.displayName()
            )

        private class GenericPassCreator : Parcelable.Creator<GenericPass> {
            override fun createFromParcel(parcel: Parcel): GenericPass = GenericPass(
                id = parcel.readString(),
                tariffId = parcel.readString(),
                classLevel = if (parcel.readInt() == 0) null else {
                    ClassLevel.valueOf(parcel.readString()!!)
                },
                validFrom = InstantParcelHelper.readInstant(parcel),
                validUntil = InstantParcelHelper.readInstant(parcel),
                metaId = parcel.readString()!!,
                displayName = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<GenericPass?> = arrayOfNulls(size)
        }
    }
}
