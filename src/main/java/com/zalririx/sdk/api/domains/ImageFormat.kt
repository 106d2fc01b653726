/*
 * The format an ImageMeta gives: vector, or one of three raster variants.
 */
package com.zalririx.sdk.api.domains

enum class ImageFormat {
    VECTOR,
    RASTER,
    RASTER2X,
    RASTER3X,
}
