/*
 * Longitude comes first, so positional construction and destructuring give longitude and then
 * latitude.
 */
package com.zalririx.sdk.internal

data class GeoPoint(
    val longitude: Longitude,
    val latitude: Latitude,
)
