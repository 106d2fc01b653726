package com.zalririx.androidkit.login.phonenumber

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Locale

/**
 * Represents a country with its region code, display name and calling code.
 */
data class Country(
    /** A Locale subtag for the country, e.g. "us" */
    @Keep val regionCode: String?,
    /** The display name to be shown to the user, e.g. "United States" */
    @Keep val name: String?,
    /** The numeric country calling code as a string, e.g. "1" */
    @Keep val code: String?
) : Parcelable {
    /** Unicode flag as emoji representing the country */
    val flagEmoji: String
        get() {
            // Locale upper-cases the region subtag, so "us" becomes "US". A null regionCode
            // becomes "", and then codePointAt below throws because the string has no index 0 or
            // 1.
            val locale = Locale("", regionCode ?: "")
            // Maps A–Z onto the Unicode regional indicator letters starting at U+1F1E6. For "US",
            // 'U' is 85, so 85 − 65 + 0x1F1E6 = 0x1F1FA.
            val firstChar = Character.codePointAt(locale.country, 0) - 'A'.code + 0x1F1E6
            val secondChar = Character.codePointAt(locale.country, 1) - 'A'.code + 0x1F1E6
            return String(Character.toChars(firstChar)) + String(Character.toChars(secondChar))
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel.
        out.writeString(regionCode)
        out.writeString(name)
        out.writeString(code)
    }

    companion object CREATOR: Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country {
            return Country(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Country?> {
            return arrayOfNulls(size)
        }
    }

}
