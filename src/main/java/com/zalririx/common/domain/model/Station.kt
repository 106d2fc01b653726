package com.zalririx.common.domain.model

/**
 * A stop or station, where it is and the communities it belongs to.
 */
data class Station(
    val id: StationId,
    val name: String,
    val position: GeoPosition,
    val communities: Set<CommunityId>,
)

data class GeoPosition(
    val latitude: Double,
    val longitude: Double,
)
