package com.zalririx.sdk.api.domains

/**
 * Where an image is found and in which format.
 */
data class ImageMeta(
    val imageFormat: ImageFormat,
    val url: String?,
)
