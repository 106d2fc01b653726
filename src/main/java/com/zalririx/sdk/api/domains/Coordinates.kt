package com.zalririx.sdk.api.domains

/**
 * A point given by latitude and longitude, in degrees.
 */
data class Coordinates(private val latitude: Double, private val longitude: Double) {
    fun latitude(): Double = latitude

    fun longitude(): Double = longitude

    companion object {
        @JvmStatic
        fun of(latitude: Double, longitude: Double): Coordinates = Coordinates(latitude, longitude)
    }
}
