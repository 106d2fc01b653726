/*
 * Holds one promotion's data and lets Android pass it between components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and CREATOR reads them back in that same
 * order. Any added, removed or reordered field must change both sides together, or values shift
 * onto the wrong fields.
 */
package com.zalririx.promotion.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Promotion(
    val id: String,
    val appliqName: String,
    val displayName: String,
    val descriptionUrl: String?,
    val expiresAt: Long?,
    val expiresByInstance: Boolean?,
    val participantsCanLeave: Boolean?,
    val requiresAuth: Boolean?
) : Parcelable {

    override fun describeContents(): Int = 0

    // Nullable values are written as a presence flag (0/1) followed by the value
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(appliqName)
        writeString(displayName)
        // descriptionUrl needs no presence flag, because writeString accepts null and readString
        // gives it back.
        writeString(descriptionUrl)
        if (expiresAt == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(expiresAt)
        }
        if (expiresByInstance == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Booleans are stored as ints, so a present false expiresByInstance is written as the
            // pair 1, 0.
            writeInt(if (expiresByInstance) 1 else 0)
        }
        if (participantsCanLeave == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (participantsCanLeave) 1 else 0)
        }
        if (requiresAuth == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (requiresAuth) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Promotion> = object : Parcelable.Creator<Promotion> {
            // The three required strings are read with !!, so a parcel holding null for any of
            // them throws here.
            override fun createFromParcel(parcel: Parcel) = Promotion(
                id = parcel.readString()!!,
                appliqName = parcel.readString()!!,
                displayName = parcel.readString()!!,
                descriptionUrl = parcel.readString(),
                expiresAt = if (parcel.readInt() == 0) null else parcel.readLong(),
                expiresByInstance = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                participantsCanLeave = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                requiresAuth = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )

            // Returns an array of empty slots of the requested size for the platform to fill.
            override fun newArray(size: Int): Array<Promotion?> = arrayOfNulls(size)
        }
    }
}
