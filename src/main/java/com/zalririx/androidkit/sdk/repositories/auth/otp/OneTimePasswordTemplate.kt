/*
 * Parcelable one-time password template holding a device id, a token template and an expiry
 * Instant. writeToParcel writes the two strings and then the Instant, and createFromParcel reads
 * them back in that order.
 */
package com.zalririx.androidkit.sdk.repositories.auth.otp

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.androidkit.sdk.domain.InstantParcelHelper
import com.zalririx.sdk.api.domains.Instant

@Keep
data class OneTimePasswordTemplate(
    val deviceId: String,
    val tokenTemplate: String,
    val expiresAt: Instant
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeString(tokenTemplate)
        // InstantParcelHelper writes the Instant after both strings; createFromParcel reads it in
        // the same place.
        InstantParcelHelper.write(expiresAt, parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<OneTimePasswordTemplate> {
        override fun createFromParcel(parcel: Parcel): OneTimePasswordTemplate {
            // Kotlin evaluates arguments left to right, so the reads follow the write order. The
            // !! throws if either string was null.
            return OneTimePasswordTemplate(parcel.readString()!!, parcel.readString()!!, InstantParcelHelper.read(parcel))
        }

        override fun newArray(size: Int): Array<OneTimePasswordTemplate?> {
            return arrayOfNulls(size)
        }
    }
}
