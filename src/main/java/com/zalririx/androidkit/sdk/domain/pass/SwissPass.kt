/*
 * Represents a SwissPass as a Pass that adds a CkmNumber and a list of travelcards, built from the
 * SDK pass by fromSdk or from a bare CkmNumber. The pass is parcelled field by field, with
 * instants and the CkmNumber delegated to helpers. CREATOR must read the fields in exactly the
 * order writeToParcel writes them.
 */
package com.zalririx.androidkit.sdk.domain.pass

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.androidkit.sdk.domain.CkmNumberAdapter
import com.zalririx.androidkit.sdk.domain.InstantParcelHelper
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.swisspass.CkmNumber
import com.zalririx.sdk.api.domains.user.ClassLevel

@Keep
class SwissPass(
        override val id: String?,
        override val tariffId: String?,
        override val classLevel: ClassLevel?,
        override val validFrom: Instant?,
        override val validUntil: Instant?,
        val ckmNumber: CkmNumber?,
        val travelcards: List<SwissPassTravelcard>): Pass
{
    // Creates a pass known only by its CkmNumber: every other field is null and the travelcard
    // list is empty.
    constructor(ckmNumber: CkmNumber): this(
            id = null,
            tariffId = null,
            classLevel = null,
            validFrom = null,
            validUntil = null,
            ckmNumber = ckmNumber,
            travelcards = listOf()
    )

    // This value is fixed for every instance, so it is not written to the parcel.
    override val type = PassType.SWISS_PASS

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(tariffId)
        // A presence flag comes first, and the enum name follows only when the flag is 1, so the
        // reader knows whether a string is there.
        if (classLevel != null) {
            parcel.writeInt(1)
            parcel.writeString(classLevel.name)
        } else {
            parcel.writeInt(0)
        }
        InstantParcelHelper.write(validFrom, parcel, flags)
        InstantParcelHelper.write(validUntil, parcel, flags)
        CkmNumberAdapter.write(ckmNumber, parcel, flags)
        // Writes the count, then each travelcard through writeParcelable; two travelcards write 2
        // followed by two entries.
        parcel.writeInt(travelcards.size)
        for (travelcard in travelcards) {
            parcel.writeParcelable(travelcard, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwissPass> = object : Parcelable.Creator<SwissPass> {
            override fun createFromParcel(parcel: Parcel): SwissPass {
                val id = parcel.readString()
                val tariffId = parcel.readString()
                // The enum is rebuilt by name, so renaming a ClassLevel constant breaks parcels
                // written under the old name.
                val classLevel = if (parcel.readInt() == 0) null else ClassLevel.valueOf(parcel.readString()!!)
                val validFrom = InstantParcelHelper.readInstant(parcel)
                val validUntil = InstantParcelHelper.readInstant(parcel)
                val ckmNumber = CkmNumberAdapter.read(parcel)
                val size = parcel.readInt()
                val travelcards = mutableListOf<SwissPassTravelcard>()
                for (i in 0 until size) {
                    // Each entry is read with SwissPass's class loader and asserted non-null.
                    travelcards.add(parcel.readParcelable(SwissPass::class.java.classLoader)!!)
                }
                return SwissPass(
                        id, tariffId, classLevel, validFrom, validUntil, ckmNumber, travelcards
                )
            }

            override fun newArray(size: Int): Array<SwissPass?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Maps validTo onto validUntil and takes tariffId from tariffId2's value, which stays null
         * when tariffId2 is null. A null travelcard list becomes empty.
         */
        fun fromSdk(sdkPass: com.zalririx.sdk.api.domains.pass.swisspass.SwissPass): SwissPass = SwissPass(
                id = sdkPass.id(),
                tariffId = sdkPass.tariffId2()?.value(),
                classLevel = sdkPass.classLevel(),
                validFrom = sdkPass.validFrom(),
                validUntil = sdkPass.validTo(),
                ckmNumber = sdkPass.ckmNumber(),
                travelcards = sdkPass.travelcards()?.map { SwissPassTravelcard.fromSdk(it) } ?: listOf()
        )

        const val SWISS_PASS_TARIFF_ID = "T-CH-swisspass"
    }
}
