/*
 * Models the cards on a SwissPass as a sealed hierarchy. Unlike Pass, every card has a non-null id
 * and a non-null validity window, plus nullable display strings for that window. Zone adds zone
 * ids, while Tariff, HalfFare and Unknown carry only the base fields and differ by type alone.
 */
package com.zalririx.common.domain.model

/**
 * A travel card held on a SwissPass.
 */
sealed class SwissPassTravelCard {
    abstract val id: PassId
    abstract val tariffId: TariffId
    abstract val classLevel: UserClassLevel
    /**
     * Ready-made text for the validity window, held apart from the timestamps below, and possibly
     * null.
     */
    abstract val displayValidityStart: String?
    abstract val displayValidityEnd: String?
    abstract val validFrom: Timestamp
    abstract val validUntil: Timestamp

    data class Zone(
        override val id: PassId,
        override val tariffId: TariffId,
        override val classLevel: UserClassLevel,
        override val displayValidityStart: String?,
        override val displayValidityEnd: String?,
        override val validFrom: Timestamp,
        override val validUntil: Timestamp,
        val zoneIds: List<PassZoneId>,
    ) : SwissPassTravelCard()

    data class Tariff(
        override val id: PassId,
        override val tariffId: TariffId,
        override val classLevel: UserClassLevel,
        override val displayValidityStart: String?,
        override val displayValidityEnd: String?,
        override val validFrom: Timestamp,
        override val validUntil: Timestamp,
    ) : SwissPassTravelCard()

    data class HalfFare(
        override val id: PassId,
        override val tariffId: TariffId,
        override val classLevel: UserClassLevel,
        override val displayValidityStart: String?,
        override val displayValidityEnd: String?,
        override val validFrom: Timestamp,
        override val validUntil: Timestamp,
    ) : SwissPassTravelCard()

    /**
     * Has the same fields as Tariff and HalfFare, so code must branch on the class itself to tell
     * them apart.
     */
    data class Unknown(
        override val id: PassId,
        override val tariffId: TariffId,
        override val classLevel: UserClassLevel,
        override val displayValidityStart: String?,
        override val displayValidityEnd: String?,
        override val validFrom: Timestamp,
        override val validUntil: Timestamp,
    ) : SwissPassTravelCard()
}
