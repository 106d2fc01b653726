/*
 * Carries a point's coordinate array for the GeoJsonPoint interface, and overrides equality
 * because a data class would otherwise compare the array by reference.
 */
package com.zalririx.sdk.api.domains

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A GeoJSON point as it travels in JSON: {"type": "Point", "coordinates": [longitude, latitude]}.
 */
@Serializable
@SerialName("Point")
data class GeoJsonPointRest(
    @Keep
    val coordinates: DoubleArray
) : GeoJsonPoint {

    override fun coordinates(): DoubleArray = coordinates

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so objects of any other class never compare equal.
        if (javaClass != other?.javaClass) return false

        other as GeoJsonPointRest

        if (!coordinates.contentEquals(other.coordinates)) return false

        return true
    }

    /**
     * Hashes the array contents, which keeps hashing consistent with the content-based equals.
     */
    override fun hashCode(): Int {
        return coordinates.contentHashCode()
    }
}
