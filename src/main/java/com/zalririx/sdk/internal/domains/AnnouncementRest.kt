/*
 * Decoded announcement whose members all default to null, so an empty object decodes. image is a
 * list of ImageMetaRest entries.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire form of a community's announcement.
 */
@Serializable
internal data class AnnouncementRest(
    @SerialName("image") val image: List<ImageMetaRest>? = null,
    @SerialName("title") val title: String? = null,
    @SerialName("description") val description: String? = null,
    @SerialName("link") val link: LinkRest? = null,
) {
    /**
     * Both label and url may be absent, in which case they decode as null.
     */
    @Serializable
    internal data class LinkRest(
        @SerialName("label") val label: String? = null,
        @SerialName("url") val url: String? = null,
    )
}
