/*
 * Zone is an id and name pair built from the SDK zone and passed as a Parcelable, with both
 * strings written and read in the same order.
 */
package com.zalririx.androidkit.sdk.domain.pass

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Zone internal constructor(
    val id: String,
    val name: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(name)
        }
    }

    companion object ZoneFactory {

        @JvmField
        val CREATOR: Parcelable.Creator<Zone> = ZoneCreator()

        fun fromSdk(sdkZone: com.zalririx.sdk.api.domains.pass.zone.Zone): Zone =
            Zone(
                id = sdkZone.id() ?: "",
                name = sdkZone.name() ?: ""
            )
    }

    class ZoneCreator : Parcelable.Creator<Zone> {

        override fun createFromParcel(parcel: Parcel) = Zone(
            id = parcel.readString()!!,
            name = parcel.readString()!!
        )

        override fun newArray(size: Int) =
            arrayOfNulls<Zone>(size)
    }
}
