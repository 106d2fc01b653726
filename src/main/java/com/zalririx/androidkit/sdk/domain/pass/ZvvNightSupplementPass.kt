package com.zalririx.androidkit.sdk.domain.pass

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.androidkit.sdk.domain.InstantParcelHelper
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.pass.zvv.ZvvNightSupplementPass as SdkZvvNightSupplementPass

@Keep
class ZvvNightSupplementPass(
    override val id: String?,
    override val tariffId: String?,
    override val classLevel: ClassLevel?,
    override val validFrom: Instant?,
    override val validUntil: Instant?,
) : Pass {

    override val type = PassType.ZVV_NIGHT_SUPPLEMENT

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(tariffId)
        // A 0/1 marker comes before the class level, so the reader knows whether a name string
        // follows. The level is stored by its enum name, so ClassLevel.valueOf throws on reading
        // if that name no longer matches a constant.
        if (classLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(classLevel.name)
        }
        InstantParcelHelper.writeInstant(validFrom, parcel, flags)
        InstantParcelHelper.writeInstant(validUntil, parcel, flags)
    }

    companion object {

        /**
         * The SDK's validTo becomes validUntil. tariffId is null when tariffId2() is null.
         */
        fun fromSdk(sdkPass: SdkZvvNightSupplementPass): ZvvNightSupplementPass = with(sdkPass) {
            ZvvNightSupplementPass(
                id = id(),
                tariffId = tariffId2()?.value(),
                classLevel = classLevel(),
                validFrom = validFrom(),
                validUntil = validTo(),
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ZvvNightSupplementPass> = object : Parcelable.Creator<ZvvNightSupplementPass> {
            // Fields are read in exactly the order writeToParcel writes them, so reordering one
            // side without the other misreads every later field.
            override fun createFromParcel(parcel: Parcel): ZvvNightSupplementPass {
                val id = parcel.readString()
                val tariffId = parcel.readString()
                val classLevel = when (parcel.readInt()) {
                    0 -> null
                    else -> ClassLevel.valueOf(parcel.readString()!!)
                }
                val validFrom = InstantParcelHelper.readInstant(parcel)
                val validUntil = InstantParcelHelper.readInstant(parcel)
                return ZvvNightSupplementPass(
                    id = id,
                    tariffId = tariffId,
                    classLevel = classLevel,
                    validFrom = validFrom,
                    validUntil = validUntil,
                )
            }

            override fun newArray(size: Int): Array<ZvvNightSupplementPass?> = arrayOfNulls(size)
        }
    }

}
