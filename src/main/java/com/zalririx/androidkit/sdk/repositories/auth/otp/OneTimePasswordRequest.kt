/*
 * Parcelable one-time password request carrying only a device id, written and read as a single
 * string.
 */
package com.zalririx.androidkit.sdk.repositories.auth.otp

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class OneTimePasswordRequest(
    val deviceId: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads fields in this same order, so both sides must change together.
        parcel.writeString(deviceId)
    }

    companion object CREATOR : Parcelable.Creator<OneTimePasswordRequest> {
        override fun createFromParcel(parcel: Parcel): OneTimePasswordRequest {
            // The !! throws NullPointerException if the parcel holds a null string here.
            return OneTimePasswordRequest(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<OneTimePasswordRequest?> {
            return arrayOfNulls(size)
        }
    }
}
