/*
 * Holds a class level and an optional fare type display name, copied from the SDK ticket settings
 * and parcelled as two strings.
 */
package com.zalririx.androidkit.sdk.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zalririx.sdk.api.domains.user.ClassLevel

@Keep
data class TicketSettings(
    val classLevel: ClassLevel,
    val fareTypeDisplayName: String? = null
) : Parcelable {
    companion object {
        fun fromSdk(sdkTicketSettings: com.zalririx.sdk.api.domains.user.TicketSettings) = TicketSettings(
            classLevel = sdkTicketSettings.classLevel(),
            fareTypeDisplayName = sdkTicketSettings.fareTypeDisplayName(),
        )

        private class ParcelCreator : Parcelable.Creator<TicketSettings> {
            // Rebuilds the enum with ClassLevel.valueOf on the stored name. A name the reading
            // side does not know throws IllegalArgumentException, and a null name fails at !!.
            override fun createFromParcel(parcel: Parcel): TicketSettings =
                TicketSettings(
                    classLevel = ClassLevel.valueOf(parcel.readString()!!),
                    fareTypeDisplayName = parcel.readString(),
                )

            override fun newArray(size: Int): Array<TicketSettings?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TicketSettings> = ParcelCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stores the enum constant's name, not its ordinal. Reordering the ClassLevel constants
        // keeps parcels readable, but renaming one does not.
        parcel.writeString(classLevel.name)
        parcel.writeString(fareTypeDisplayName)
    }
}
