/*
 * Holds a longitude and latitude pair and lets it pass between Android components as a Parcel.
 */
package com.zalririx.androidkit.sdk.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class GeoLocation(
    val longitude: Double,
    val latitude: Double
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GeoLocation> {
            override fun createFromParcel(parcel: Parcel): GeoLocation {
                // Reads longitude then latitude, matching the write order. Both are doubles, so a
                // swap on either side would exchange the coordinates without any error.
                return GeoLocation(parcel.readDouble(), parcel.readDouble())
            }

            override fun newArray(size: Int) = arrayOfNulls<GeoLocation>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeDouble(longitude)
            writeDouble(latitude)
        }
    }
}
