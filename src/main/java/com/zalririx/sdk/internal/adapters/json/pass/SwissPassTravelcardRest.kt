/*
 * Concrete SwissPass travelcards, decoded polymorphically against SwissPassTravelcard. Every
 * member shared by all four classes is required, so a card missing any of them fails to decode.
 * Three of the serial names repeat those of PassRest kinds, but they belong to a different
 * polymorphic base, so the two registrations do not collide.
 */
package com.zalririx.sdk.internal.adapters.json.pass

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.swisspass.SwissPassTravelcard
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.pass.zone.ZoneId
import com.zalririx.sdk.api.domains.user.ClassLevel
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/* The travelcards of a SwissPass as the backend sends them, told apart by "type". */

@Serializable
@SerialName("halfFare")
class HalfFareRest(
    override val id: String,
    @Contextual override val tariffId: TariffId,
    override val classLevel: ClassLevel,
    override val displayValidityStart: String,
    override val displayValidityEnd: String,
    @Contextual override val validFrom: Instant,
    @Contextual override val validUntil: Instant,
) : SwissPassTravelcard.HalfFare()

/**
 * Has the same members as HalfFareRest; only the serial name and the parent subtype differ.
 */
@Serializable
@SerialName("tariff")
class TariffRest(
    override val id: String,
    @Contextual override val tariffId: TariffId,
    override val classLevel: ClassLevel,
    override val displayValidityStart: String,
    override val displayValidityEnd: String,
    @Contextual override val validFrom: Instant,
    @Contextual override val validUntil: Instant,
) : SwissPassTravelcard.Tariff()

/**
 * The wire member zones lands in zoneIds as strings, and the overriding zones property is computed
 * from it.
 */
@Serializable
@SerialName("zones")
class ZonesRest(
    override val id: String,
    @Contextual override val tariffId: TariffId,
    override val classLevel: ClassLevel,
    override val displayValidityStart: String,
    override val displayValidityEnd: String,
    @Contextual override val validFrom: Instant,
    @Contextual override val validUntil: Instant,
    @SerialName("zones") val zoneIds: List<String> = emptyList(),
) : SwissPassTravelcard.Zones() {
    /**
     * Maps on every read and builds a new list each time; ["10","11"] gives two ZoneId values
     * wrapping those strings.
     */
    override val zones: List<ZoneId> get() = zoneIds.map(::ZoneId)
}

/** A travelcard of a kind the SDK does not know: only the common fields are read. */
@Serializable
@SerialName("unknown")
class UnknownRest(
    override val id: String,
    @Contextual override val tariffId: TariffId,
    override val classLevel: ClassLevel,
    override val displayValidityStart: String,
    override val displayValidityEnd: String,
    @Contextual override val validFrom: Instant,
    @Contextual override val validUntil: Instant,
) : SwissPassTravelcard()
