/*
 * Holds an optional label and URL copied from an SDK link and makes them Parcelable by writing
 * both strings in a fixed order.
 */
package com.zalririx.androidkit.sdk.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Link(
    val label: String?,
    val url: String?
) : Parcelable {
    override fun describeContents() = 0
    
    companion object {
        fun fromSdk(sdkLink: com.zalririx.sdk.api.domains.Link): Link =
            Link(
                label = sdkLink.label,
                url = sdkLink.url
            )

        private class ParcelCreator : Parcelable.Creator<Link> {
            // Both fields are nullable, so readString results are used as they are. label must be
            // read before url to match writeToParcel.
            override fun createFromParcel(parcel: Parcel): Link = Link(
                label = parcel.readString(),
                url = parcel.readString()
            )

            override fun newArray(size: Int): Array<Link?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Link> = ParcelCreator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(url)
    }
}
