/*
 * Holds announcement data mapped from the SDK's Announcement and passes it between Android
 * components as a Parcelable. writeToParcel and AnnouncementCreator.createFromParcel must use the
 * same field order: a presence flag, then a count and the items for image, then the two strings,
 * then a presence flag and the body for link. fromSdk converts the nested image and link values
 * through their own fromSdk and leaves absent ones null.
 */
package com.zalririx.androidkit.sdk.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Announcement(
    val image: List<ImageMeta>?,
    val title: String?,
    val description: String?,
    val link: Link?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable list or object is preceded by a 0 or 1 flag that tells the reader whether a
     * body follows. For example, two images write 1, then 2, then both ImageMeta bodies.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(image.size)
            image.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(title)
        parcel.writeString(description)
        if (link == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            link.writeToParcel(parcel, flags)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable framework looks up by
         * name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Announcement> =
            AnnouncementCreator()

        fun fromSdk(
            sdkAnnouncement: com.zalririx.sdk.api.domains.Announcement,
        ): Announcement {
            return Announcement(
                image = sdkAnnouncement.image?.map { sdkImage ->
                    ImageMeta.fromSdk(sdkImage)
                },
                title = sdkAnnouncement.title,
                description = sdkAnnouncement.description,
                link = sdkAnnouncement.link?.let { sdkLink ->
                    Link.fromSdk(sdkLink)
                },
            )
        }
    }
}

/**
 * Reads fields in exactly the order writeToParcel writes them, so any change on one side must be
 * mirrored on the other.
 */
private class AnnouncementCreator : Parcelable.Creator<Announcement> {
    override fun createFromParcel(parcel: Parcel): Announcement {
        // A flag of 0 means the list was null. Any other flag is followed by a count and that many
        // ImageMeta bodies. An empty list is written as 1 then 0 and comes back empty, not null.
        val image: kotlin.collections.ArrayList<ImageMeta>? = parcel.readInt().let {
            when (it) {
                0 -> {
                    null
                }

                else -> {
                    val n = parcel.readInt()
                    kotlin.collections.ArrayList<ImageMeta>(n).apply {
                        for (i in 0 until n) {
                            add(ImageMeta.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            }
        }
        val title = parcel.readString()
        val description = parcel.readString()
        val link: Link? = when (parcel.readInt()) {
            0 -> null
            else -> Link.CREATOR.createFromParcel(parcel)
        }
        return Announcement(
            image,
            title,
            description,
            link,
        )
    }

    /**
     * Supplies null-filled arrays when the framework unparcels arrays of this type.
     */
    override fun newArray(size: Int): Array<Announcement?> {
        return arrayOfNulls(size)
    }
}
