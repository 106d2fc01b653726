/*
 * A check-in station source is either a timestamped position with an accuracy or a timestamped
 * beacon; because the interface is sealed, a when over it can be exhaustive.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.BeaconId

internal sealed interface CheckInStationSource {
  val type: CheckInStationSourceType
  val timestamp: Instant

  data class Position(
    override val timestamp: Instant,
    val position: GeoJsonPoint,
    val accuracy: Float,
  ) : CheckInStationSource {
    override val type: CheckInStationSourceType
      get() = CheckInStationSourceType.POSITION
  }

  data class Beacon(
    override val timestamp: Instant,
    val beacon: BeaconId,
  ) : CheckInStationSource {
    /**
     * Getters rather than stored fields tie type to each subclass and keep it out of data-class
     * equals and copy.
     */
    override val type: CheckInStationSourceType
      get() = CheckInStationSourceType.BEACON
  }
}
