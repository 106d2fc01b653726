package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How stations are looked up for the user: within what radius, and how many at most.
 */
@Serializable
internal data class StationLookupConfiguration(
    @SerialName("radiusMeters") val radiusMeters: Int? = null,
    @SerialName("maximumStations") val maximumStations: Int? = null,
)
