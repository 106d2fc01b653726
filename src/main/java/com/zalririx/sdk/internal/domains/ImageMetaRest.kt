package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire form of an image reference.
 */
@Serializable
internal data class ImageMetaRest(
    @SerialName("imageFormat") val imageFormat: ImageFormatRest,
    @SerialName("url") val url: String? = null,
)
