/*
 * Parcelable request holding only an expiry instant, written and read through InstantParcelHelper
 * so both sides stay symmetric.
 */
package com.zalririx.androidkit.sdk.repositories.auth.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.androidkit.sdk.domain.InstantParcelHelper
import com.zalririx.sdk.api.domains.Instant

@Keep
internal data class AccessTokenRequest(val expiresAt: Instant) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        InstantParcelHelper.write(expiresAt, dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<AccessTokenRequest> {
        /**
         * This must read exactly what writeToParcel wrote, in the same order.
         */
        override fun createFromParcel(parcel: Parcel) =
            AccessTokenRequest(InstantParcelHelper.read(parcel))

        override fun newArray(size: Int): Array<AccessTokenRequest?> =
            arrayOfNulls(size)
    }
}
