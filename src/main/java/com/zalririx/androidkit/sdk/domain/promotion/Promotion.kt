package com.zalririx.androidkit.sdk.domain.promotion

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * A promotion.
 *
 * @property id the promotion identifier
 * @property displayName the name displayed to the user
 * @property descriptionUrl a link where the promotion is described
 * @property expiresAt the point in time when the promotion expires
 * @property expiresByInstance a flag indicating whether the promotion expires by instance
 * @property participantsCanLeave a flag indicating if promotion participants
 *          are allowed to leave the promotion themselves, or not.
 */
@Keep
data class Promotion(
    val id: String,
    val displayName: String,
    val descriptionUrl: String?,
    val expiresAt: Long?,
    val expiresByInstance: Boolean?,
    val participantsCanLeave: Boolean?
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. Each nullable number or flag is
     * preceded by an int marker where 0 means null, so a reorder on either side shifts every later
     * read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    /**
     * Keep this write order in step with the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(displayName)
        parcel.writeString(descriptionUrl)
        // A 0 marker alone stands for null. Otherwise marker 1 is followed by the value.
        if (expiresAt == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(expiresAt)
        }
        if (expiresByInstance == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // Booleans go over as ints: 1 for true, 0 for false.
            parcel.writeInt(if (expiresByInstance) 1 else 0)
        }
        if (participantsCanLeave == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (participantsCanLeave) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes it the static CREATOR field that Android looks up to
     * rebuild a Promotion from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Promotion> {
        override fun createFromParcel(parcel: Parcel): Promotion {
            return Promotion(parcel)
        }

        override fun newArray(size: Int): Array<Promotion?> {
            return arrayOfNulls(size)
        }
    }
}
