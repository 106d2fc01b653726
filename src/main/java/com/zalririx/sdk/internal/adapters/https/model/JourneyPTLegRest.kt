/*
 * Wire form of a public transport leg, decoded under the discriminator value pt and exposed
 * through the JourneyPTLeg interfaces. Each station has optional arrival and departure instants,
 * read with InstantSerializer2.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.journey.v3.JourneyPTLeg
import com.zalririx.sdk.internal.InstantSerializer2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A public transport leg as the backend sends it. */
@Serializable
@SerialName("pt")
internal data class JourneyPTLegRest(
    @SerialName("routeInfo") override val routeInfo: RouteInfoRest,
    @SerialName("stations") override val stations: List<StationRest> = emptyList(),
) : JourneyPTLeg {

    /**
     * A missing arriveAt or departAt decodes as null, and a missing stations array decodes as an
     * empty list.
     */
    @Serializable
    data class StationRest(
        @SerialName("stationName") override val stationName: String,
        @SerialName("arriveAt") @Serializable(with = InstantSerializer2::class) override val arriveAt: Instant? = null,
        @SerialName("departAt") @Serializable(with = InstantSerializer2::class) override val departAt: Instant? = null,
    ) : JourneyPTLeg.Station
}
