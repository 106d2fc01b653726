/*
 * Carries a phone number and language as a Parcelable. Both are written as strings and read back
 * in the same order, and reading throws a null-assertion error if either string is missing.
 */
package com.zalririx.androidkit.sdk.repositories.auth.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CreateUserRequest(val phone: String, val language: String) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phone)
        dest.writeString(language)
    }

    companion object CREATOR : Parcelable.Creator<CreateUserRequest> {
        /**
         * Reads phone first and language second, in the order writeToParcel writes them.
         */
        override fun createFromParcel(parcel: Parcel) =
            CreateUserRequest(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<CreateUserRequest>(size)
    }
}
