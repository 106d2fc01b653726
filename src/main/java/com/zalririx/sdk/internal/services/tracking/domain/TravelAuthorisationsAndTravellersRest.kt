@file:UseSerializers(InstantSerializer::class)

package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.AdditionalInfo
import com.zalririx.sdk.api.services.tracking.domain.TicketFareType
import com.zalririx.sdk.api.services.tracking.domain.TravelToken
import com.zalririx.sdk.api.services.tracking.domain.Traveller
import com.zalririx.sdk.internal.InstantSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

/** One travel authorisation of a tracker and the travellers it covers. */
@Serializable
internal data class TravelAuthorisationsAndTravellersRest(
    val travelAuthorisation: TravelAuthorisationRest,
    val travellers: List<Traveller>,
)

@Serializable
internal data class TravelAuthorisationRest(
    val additionalInfo: AdditionalInfo,
    val metadata: TravelAuthorisationMetadataRest,
    val travelToken: TravelToken,
    val id: String,
)

/** What a travel authorisation is for: where it starts, its product and when it is valid. */
@Serializable
internal data class TravelAuthorisationMetadataRest(
    val checkInStationId: String,
    val checkInStationName: String,
    val communityId: String,
    val description: String,
    val language: String?,
    val productName: String,
    val validFrom: Instant?,
    val validUntil: Instant?,
    val validityDescription: String,
    val validityDetails: String,
)

/** The fare type whose wire name ("full", "half", "child") is this text, ignoring case. */
internal fun String?.toFareType(): TicketFareType? =
    TicketFareType.values().firstOrNull { it.name.equals(this, ignoreCase = true) }
