/*
 * Turns the domain check-in source into its request body. Each domain subtype fills only its own
 * fields and leaves the others at their null defaults.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.GeoJsonPointRest
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.InstantSerializer2
import com.zalririx.sdk.internal.domains.CheckInStationSource
import com.zalririx.sdk.internal.domains.CheckInStationSourceType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How the check-in station was found, as sent with a new tracker: from a position fix (with its
 * point and accuracy) or from a beacon (with its id).
 */
@Serializable
internal data class CheckInStationSourceRest(
    @SerialName("type") val type: CheckInStationSourceType,
    @SerialName("timestamp") @Serializable(with = InstantSerializer2::class) val timestamp: Instant,
    @SerialName("position") val position: GeoJsonPointRest? = null,
    @SerialName("accuracy") val accuracy: Float? = null,
    @SerialName("beacon") val beacon: String? = null,
) {
    companion object {
        /**
         * Position copies the point's coordinates into a GeoJsonPointRest and keeps the accuracy.
         * Beacon writes the beacon through toString and sets neither position nor accuracy. The
         * when has no else, so a new CheckInStationSource subtype must get a branch here before
         * this compiles.
         */
        fun fromDomain(source: CheckInStationSource): CheckInStationSourceRest = when (source) {
            is CheckInStationSource.Position -> CheckInStationSourceRest(
                type = source.type,
                timestamp = source.timestamp,
                position = GeoJsonPointRest(source.position.coordinates()),
                accuracy = source.accuracy,
            )

            is CheckInStationSource.Beacon -> CheckInStationSourceRest(
                type = source.type,
                timestamp = source.timestamp,
                beacon = source.beacon.toString(),
            )
        }
    }
}
