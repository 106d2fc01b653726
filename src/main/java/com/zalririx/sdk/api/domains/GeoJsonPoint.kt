package com.zalririx.sdk.api.domains

/**
 * A GeoJSON point. Its coordinates are longitude first, then latitude.
 */
interface GeoJsonPoint {
    fun coordinates(): DoubleArray

    companion object {
        @JvmStatic
        fun create(longitude: Double, latitude: Double): GeoJsonPoint =
            GeoJsonPointRest(doubleArrayOf(longitude, latitude))
    }
}
