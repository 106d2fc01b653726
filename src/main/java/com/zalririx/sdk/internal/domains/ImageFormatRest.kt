/*
 * Wire values for an image's format, either vector or one of three raster variants.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class ImageFormatRest {
    @SerialName("vector") VECTOR,
    @SerialName("raster") RASTER,
    @SerialName("raster2x") RASTER2X,
    @SerialName("raster3x") RASTER3X,
}
