/*
 * Records which terms and privacy versions were accepted next to the current LegalDocumentVersion
 * objects, and makes the whole set Parcelable. Each nested version may be null, so an int presence
 * flag comes before it in the parcel: 1 is followed by the version's three strings, and 0 is
 * followed by nothing.
 */
package com.zalririx.androidkit.common.domain.legal

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class LegalDocumentsStateDetails(
    val gtcAcceptedVersion: String?,
    val ppAcceptedVersion: String?,
    val gtcVersion: LegalDocumentVersion?,
    val ppVersion: LegalDocumentVersion?
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<LegalDocumentsStateDetails> {
            // For each version, takeIf reads the flag and passes the parcel on only when it is
            // nonzero, and LegalDocumentVersion.CREATOR then reads three strings. A flag of 0
            // gives null and reads nothing further.
            override fun createFromParcel(parcel: Parcel) = LegalDocumentsStateDetails(
                gtcAcceptedVersion = parcel.readString(),
                ppAcceptedVersion = parcel.readString(),
                gtcVersion = parcel.takeIf { val size = it.readInt(); size != 0 }
                    ?.let { LegalDocumentVersion.CREATOR.createFromParcel(it) },
                ppVersion = parcel.takeIf { val size = it.readInt(); size != 0 }
                    ?.let { LegalDocumentVersion.CREATOR.createFromParcel(it) },
            )

            override fun newArray(size: Int): Array<LegalDocumentsStateDetails?> = arrayOfNulls(size)
        }
    }


    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(gtcAcceptedVersion)
            writeString(ppAcceptedVersion)
            // For example, with gtcVersion null and ppVersion set, the parcel holds two strings,
            // then 0, then 1, then the three strings of ppVersion.
            gtcVersion?.let {
                writeInt(1)
                gtcVersion.writeToParcel(this, flags)
            } ?: writeInt(0)

            ppVersion?.let {
                writeInt(1)
                ppVersion.writeToParcel(this, flags)
            } ?: writeInt(0)
        }
    }
}
