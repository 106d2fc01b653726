/*
 * Holds a payment profile's name and tag set, builds it from the SDK's journey type and carries it
 * through Android parcels. writeToParcel and the private creator must share one field order: name,
 * tag count, then each tag.
 */
package com.zalririx.androidkit.sdk.domain.journey

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.sdk.api.domains.journey.v3.JourneyPaymentProfile as FQJourneyPaymentProfile

@Keep
data class JourneyPaymentProfile(
    val name: String,
    val tags: Set<String>,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        val tagCount = tags.size
        parcel.writeInt(tagCount)
        tags.forEach { parcel.writeString(it) }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<JourneyPaymentProfile> = JourneyPaymentProfileCreator()

        /**
         * Unwraps the SDK's name and tag values; toSet drops any tags whose unwrapped strings
         * repeat.
         */
        fun fromSdk(journeyPaymentProfile: FQJourneyPaymentProfile) =
            JourneyPaymentProfile(
                name = journeyPaymentProfile.name.value(),
                tags = journeyPaymentProfile.tags.map { it.value() }.toSet()
            )

        private class JourneyPaymentProfileCreator : Parcelable.Creator<JourneyPaymentProfile> {
            override fun createFromParcel(parcel: Parcel): JourneyPaymentProfile {
                val name = parcel.readString()
                val tagCount = parcel.readInt()
                // Sized to the written count and insertion-ordered, so the tags come back in the
                // order writeToParcel iterated them.
                val temp = LinkedHashSet<String?>(tagCount)
                repeat(tagCount) {
                    temp.add(parcel.readString())
                }
                // readString yields nullable strings, so the cast assumes every tag was written
                // non-null; name!! throws if the name slot held null.
                @Suppress("UNCHECKED_CAST")
                return JourneyPaymentProfile(name = name!!, tags = temp as Set<String>)
            }

            override fun newArray(size: Int): Array<JourneyPaymentProfile?> {
                return arrayOfNulls(size)
            }
        }

    }
}
