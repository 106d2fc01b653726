/*
 * Holds one legal document version as three strings: the version, a URL template and an md5 value.
 * It parcels them in declaration order, which lets other parcelable types embed it through its
 * CREATOR.
 */
package com.zalririx.androidkit.common.domain.legal

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class LegalDocumentVersion(
    var version: String,
    var urlTemplate: String,
    var md5: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LegalDocumentVersion> = object : Parcelable.Creator<LegalDocumentVersion> {
            // Reads the three strings in the order writeToParcel writes them. Each read uses !!,
            // which matches the non-null properties.
            override fun createFromParcel(parcel: Parcel): LegalDocumentVersion {
                return LegalDocumentVersion(
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<LegalDocumentVersion?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(version)
        out.writeString(urlTemplate)
        out.writeString(md5)
    }
}
