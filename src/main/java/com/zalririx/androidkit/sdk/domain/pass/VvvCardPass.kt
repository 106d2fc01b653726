/*
 * VvvCardPass adds a card number, an optional array of domino names and an optional user image id
 * to the common pass fields. fromSdk copies them from the SDK card pass, turning the names list
 * into an array and unwrapping the image id. The secondary constructor builds a pass from a number
 * alone. The parcel carries the common fields in the shared order, then number, dominoNames and
 * userImageId, which VvvCardPassCreator reads back in that order.
 */
package com.zalririx.androidkit.sdk.domain.pass

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.androidkit.sdk.domain.InstantParcelHelper
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.ClassLevel

@Keep
class VvvCardPass internal constructor(
    override val id: String?,
    override val tariffId: String?,
    override val classLevel: ClassLevel?,
    override val validFrom: Instant?,
    override val validUntil: Instant?,
    val number: String,
    val dominoNames: Array<String>?,
    val userImageId: String?
) : Pass {

    override val type = PassType.VVV_CARD

    /**
     * All other fields become null. writeToParcel handles that with the 0 class-level flag, null
     * strings and a null string array.
     */
    internal constructor(number: String) :
        this(null, null, null, null, null, number, null, null)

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
            writeString(number)
            // writeStringArray accepts null, and createStringArray then returns null, so a missing
            // name list survives the round trip. An empty array comes back empty.
            writeStringArray(dominoNames)
            writeString(userImageId)
        }
    }

    companion object VvvCardPassFactory {

        const val TARIFF_ID = "T-AT-vvv"

        @JvmField
        val CREATOR: Parcelable.Creator<VvvCardPass> = VvvCardPassCreator()

        fun fromSdk(sdkPass: com.zalririx.sdk.api.domains.pass.vvv.VvvCardPass) = VvvCardPass(
            id = sdkPass.id(),
            tariffId = sdkPass.tariffId2()?.value(),
            classLevel = sdkPass.classLevel(),
            validFrom = sdkPass.validFrom(),
            validUntil = sdkPass.validTo(),
            number = sdkPass.number(),
            dominoNames = sdkPass.dominoNames()?.toTypedArray(),
            userImageId = sdkPass.userImageId()?.value()
        )
    }

    class VvvCardPassCreator : Parcelable.Creator<VvvCardPass> {

        override fun createFromParcel(parcel: Parcel) = VvvCardPass(
            id = parcel.readString(),
            tariffId = parcel.readString(),
            classLevel = if (parcel.readInt() == 0) {
                null
            } else {
                ClassLevel.valueOf(parcel.readString()!!)
            },
            validFrom = InstantParcelHelper.readInstant(parcel),
            validUntil = InstantParcelHelper.readInstant(parcel),
            number = parcel.readString()!!,
            dominoNames = parcel.createStringArray(),
            userImageId = parcel.readString()
        )

        override fun newArray(size: Int) =
            arrayOfNulls<VvvCardPass>(size)
    }
}
