/*
 * Pairs an image format with an optional URL, copied from the SDK model by fromSdk and sent
 * through a Parcel as the format's enum name followed by the URL.
 */
package com.zalririx.androidkit.sdk.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.sdk.api.domains.ImageFormat
import com.zalririx.sdk.api.domains.ImageMeta as SdkImageMeta

@Keep
data class ImageMeta(
    val imageFormat: ImageFormat,
    val url: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageMeta> {
            override fun createFromParcel(parcel: Parcel): ImageMeta {
                // The format name maps back through valueOf, which throws for an unknown name. The
                // URL reads back as written, including null.
                return ImageMeta(
                    parcel.readString()!!.let(ImageFormat::valueOf),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ImageMeta>(size)
        }

        fun fromSdk(sdkImageMeta: SdkImageMeta): ImageMeta {
            return ImageMeta(
                sdkImageMeta.imageFormat,
                sdkImageMeta.url
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(imageFormat.name)
            // A null URL is written as-is, and the reader returns it as null.
            writeString(url)
        }
    }
}
