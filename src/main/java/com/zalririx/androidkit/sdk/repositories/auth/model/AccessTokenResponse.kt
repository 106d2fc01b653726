/*
 * Parcelable response that pairs a token string with its expiry; the parcel holds the token first,
 * then the instant.
 */
package com.zalririx.androidkit.sdk.repositories.auth.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.androidkit.sdk.domain.InstantParcelHelper
import com.zalririx.sdk.api.domains.Instant

@Keep
internal data class AccessTokenResponse(
    val token: String,
    val expiresAt: Instant
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The token is written before the instant so createFromParcel can read it first.
        dest.writeString(token)
        InstantParcelHelper.write(expiresAt, dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<AccessTokenResponse> {
        override fun createFromParcel(parcel: Parcel) =
            AccessTokenResponse(parcel.readString()!!, InstantParcelHelper.read(parcel))

        override fun newArray(size: Int): Array<AccessTokenResponse?> =
            arrayOfNulls(size)
    }
}
