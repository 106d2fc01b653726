/*
 * One community image: its format and the URL to load it from.
 */
package com.zalririx.common.domain.model

data class ImageMeta(
    val imageFormat: ImageFormat,
    val url: String,
)
