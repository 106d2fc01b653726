package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How a community wants journeys tracked: how often positions and heartbeats are sent, and how
 * long a tracker may stay open.
 */
@Serializable
internal data class TrackingParameters(
    @SerialName("communityId") val communityId: String? = null,
    @SerialName("positionIntervalSeconds") val positionIntervalSeconds: Int? = null,
    @SerialName("heartbeatIntervalSeconds") val heartbeatIntervalSeconds: Int? = null,
    @SerialName("maxTrackingHours") val maxTrackingHours: Int? = null,
    /** Whether the community has an extent (v1/trackingParameters/{communityId}/extent). */
    @SerialName("hasExtent") val hasExtent: Boolean = false,
)
