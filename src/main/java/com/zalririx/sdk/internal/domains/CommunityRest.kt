/*
 * Decodes a community record from JSON via kotlinx.serialization, binding each property to its
 * named key, and exposes it through the Community interface. Most accessors hand back stored
 * fields unchanged, while announcement() and mainImage() rebuild REST image entries as API
 * ImageMeta values, translating each ImageFormatRest constant to the ImageFormat of the same name.
 * A null source field yields null rather than an empty list.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.Announcement
import com.zalririx.sdk.api.domains.Community
import com.zalririx.sdk.api.domains.CommunityConfig
import com.zalririx.sdk.api.domains.ImageFormat
import com.zalririx.sdk.api.domains.ImageMeta
import com.zalririx.sdk.api.domains.Link
import com.zalririx.sdk.api.domains.user.payment.PaymentProvider
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.CommunityIdRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CommunityRest(
    @SerialName("id") val id: CommunityIdRest,
    @SerialName("name") val name: String,
    @SerialName("displayName") val displayName: String,
    // main images of the community
    @SerialName("mainImage") val mainImage: List<ImageMetaRest>?,
    // optional announcement
    @SerialName("announcement") val announcement: AnnouncementRest?,
    // optional description
    @SerialName("description") val description: String?,
    // community wide payment provider
    @SerialName("paymentProvider") val paymentProvider: PaymentProvider?,
    // community wide configuration
    @SerialName("communityConfig") val communityConfig: CommunityConfigRest?

) : Community {
    /**
     * Builds a new Announcement on every call. A null image list or link stays null, and each
     * image keeps its url while its format is translated, e.g. RASTER2X becomes
     * ImageFormat.RASTER2X.
     */
    override fun announcement(): Announcement? = announcement?.let { ann ->
        Announcement(
            ann.image?.map { m ->
            ImageMeta(
                when (m.imageFormat) {
                // This when is an expression, so it must cover every ImageFormatRest constant;
                // adding one breaks compilation until a branch is added here and in mainImage().
                ImageFormatRest.VECTOR -> ImageFormat.VECTOR
                ImageFormatRest.RASTER -> ImageFormat.RASTER
                ImageFormatRest.RASTER2X -> ImageFormat.RASTER2X
                ImageFormatRest.RASTER3X -> ImageFormat.RASTER3X
            }, m.url)},
            ann.title, ann.description, ann.link?.let{ Link(it.label, it.url) }
        )
    }

    /**
     * Returned as is, so CommunityConfigRest must implement CommunityConfig; id() relies on
     * CommunityIdRest implementing CommunityId the same way.
     */
    override fun communityConfig(): CommunityConfig? {
        return communityConfig
    }

    override fun description(): String? {
        return description
    }

    override fun displayName(): String {
        return displayName
    }

    override fun id(): CommunityId {
        return id
    }

    /**
     * Repeats the format mapping in announcement(); a change to either copy should be made in
     * both.
     */
    override fun mainImage(): List<ImageMeta>? {
        return mainImage?.map { ImageMeta(when(it.imageFormat) {
            ImageFormatRest.VECTOR -> ImageFormat.VECTOR
            ImageFormatRest.RASTER -> ImageFormat.RASTER
            ImageFormatRest.RASTER2X -> ImageFormat.RASTER2X
            ImageFormatRest.RASTER3X -> ImageFormat.RASTER3X
        }, it.url) }
    }

    override fun name(): String {
        return name
    }

    override fun paymentProvider(): PaymentProvider? {
        return paymentProvider
    }
}
