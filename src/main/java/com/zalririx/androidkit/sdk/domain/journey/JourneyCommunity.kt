/*
 * Carries a journey community's id and name across Parcel boundaries, built from the SDK's
 * JourneyV3Community by fromJourneyV3. writeToParcel writes id then name, and createFromParcel
 * reads them in that same order.
 */
package com.zalririx.androidkit.sdk.domain.journey

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.sdk.api.domains.journey.v3.JourneyV3Community

@Keep
data class JourneyCommunity(
    val id: String,
    val name: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
    }

    private class JourneyCommunityCreator : Parcelable.Creator<JourneyCommunity> {
        /**
         * The `!!` throws NullPointerException if the parcel yields a null string instead of a
         * written value.
         */
        override fun createFromParcel(parcel: Parcel): JourneyCommunity = JourneyCommunity(
            id = parcel.readString()!!,
            name = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<JourneyCommunity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JourneyCommunity> = JourneyCommunityCreator()

        fun fromJourneyV3(journeyV3Community: JourneyV3Community) = JourneyCommunity(
            id = journeyV3Community.id,
            name = journeyV3Community.name
        )
    }
}
