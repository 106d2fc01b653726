/*
 * Holds a community mapped from the SDK's Community and passes it between Android components as a
 * Parcelable. writeToParcel writes, in order, id, name, displayName, a flagged image list, a
 * flagged announcement, description, the payment provider through writeParcelable, and a flagged
 * config. CommunityCreator reads them back in that same order. fromSdk unwraps the SDK id with
 * value() and converts each nested optional value through its own fromSdk, leaving absent ones
 * null.
 */
package com.zalririx.androidkit.sdk.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zalririx.payment.domain.PaymentProvider2

@Keep
data class Community(
    val id: String,
    val name: String,
    val displayName: String,
    val mainImage: List<ImageMeta>?,
    val announcement: Announcement?,
    val description: String?,
    val paymentProvider: PaymentProvider2?,
    val communityConfig: CommunityConfig?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is a contract with CommunityCreator.createFromParcel. Reordering or
     * adding a field on only one side misaligns every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(displayName)
        // An empty list is written as 1 then 0 and comes back empty, not null.
        if (mainImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(mainImage.size)
            mainImage.forEach { it.writeToParcel(parcel, flags) }
        }
        if (announcement == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            announcement.writeToParcel(parcel, flags)
        }
        parcel.writeString(description)
        // Unlike the other nested values, the provider goes through writeParcelable, which records
        // its class name and handles null itself, so no flag is written here.
        parcel.writeParcelable(paymentProvider, flags)
        if (communityConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            communityConfig.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Community> =
            CommunityCreator()

        fun fromSdk(
            sdkCommunity: com.zalririx.sdk.api.domains.Community,
        ): Community {
            return Community(
                id = sdkCommunity.id().value(),
                name = sdkCommunity.name(),
                displayName = sdkCommunity.displayName(),
                mainImage = sdkCommunity.mainImage()?.map { sdkImage ->
                    ImageMeta.fromSdk(sdkImage)
                },
                announcement = sdkCommunity.announcement()?.let { sdkAnnouncement ->
                    Announcement.fromSdk(sdkAnnouncement)
                },
                description = sdkCommunity.description(),
                paymentProvider = sdkCommunity.paymentProvider()?.let { sdkPaymentProvider ->
                    PaymentProvider2.fromSdk(sdkPaymentProvider)
                },
                communityConfig = sdkCommunity.communityConfig()?.let { sdkCommunityConfig ->
                    CommunityConfig.fromSdk(sdkCommunityConfig)
                },
            )
        }

        const val CH_FTQ_COMMUNITY_ID = "CH-ftq"
    }
}

private class CommunityCreator : Parcelable.Creator<Community> {
    override fun createFromParcel(parcel: Parcel): Community {
        // The local named community holds the id, which is the first value written.
        val community = parcel.readString()
        val name = parcel.readString()
        val displayName = parcel.readString()
        val mainImage: kotlin.collections.ArrayList<ImageMeta>? = parcel.readInt().let {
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
        // Announcement bodies are read through Announcement.CREATOR, which consumes exactly what
        // Announcement.writeToParcel wrote.
        val announcement: Announcement? = when (parcel.readInt()) {
            0 -> null
            else -> Announcement.CREATOR.createFromParcel(parcel)
        }
        val description = parcel.readString()
        // The class loader of Community is passed so the provider's class can be resolved while
        // reading.
        val paymentProvider =
            parcel.readParcelable<PaymentProvider2?>(Community::class.java.classLoader)
        val communityConfig: CommunityConfig? = when (parcel.readInt()) {
            0 -> null
            else -> CommunityConfig.CREATOR.createFromParcel(parcel)
        }
        // id, name and displayName are non-null when written, so these unwraps hold for parcels
        // made by writeToParcel. A parcel holding null in any of those places throws here.
        return Community(
            community!!,
            name!!,
            displayName!!,
            mainImage,
            announcement,
            description,
            paymentProvider,
            communityConfig
        )
    }

    /**
     * Supplies null-filled arrays when the framework unparcels arrays of Community.
     */
    override fun newArray(size: Int): Array<Community?> {
        return arrayOfNulls(size)
    }
}
