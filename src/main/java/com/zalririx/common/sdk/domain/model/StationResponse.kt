package com.zalririx.common.sdk.domain.model

import androidx.annotation.Keep

/**
 * A station as the backend answers it (`v3/stations/{stationId}`); its location is a GeoJSON point.
 */
@Keep
data class StationResponse(
    val id: String,
    val name: String,
    val location: Location,
    val communities: List<String>,
) {
    /** GeoJSON order: longitude first, then latitude. */
    @Keep
    data class Location(val coordinates: List<Double>) {
        val longitude: Double get() = coordinates[0]
        val latitude: Double get() = coordinates[1]
    }
}
