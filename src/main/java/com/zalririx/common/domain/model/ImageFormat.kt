/*
 * The formats of a community image: vector or raster at three densities.
 */
package com.zalririx.common.domain.model

enum class ImageFormat {
    VECTOR,
    RASTER,
    RASTER2X,
    RASTER3X,
}
