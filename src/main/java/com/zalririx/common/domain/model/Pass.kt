/*
 * Models the user's passes as one sealed hierarchy. Every kind shares a nullable id, a tariff, a
 * class level and a nullable validity window, and adds its own fields; a when over Pass must cover
 * all six subclasses.
 */
package com.zalririx.common.domain.model

/**
 * A travel pass or travel card the user holds.
 */
sealed class Pass {
    /** Null for a pass not saved yet. */
    abstract val id: PassId?
    abstract val tariffId: TariffId
    abstract val classLevel: UserClassLevel
    /**
     * Both bounds are nullable, so date comparisons must handle a missing start or end.
     */
    abstract val validFrom: Timestamp?
    abstract val validTo: Timestamp?

    data class GenericPass(
        override val id: PassId?,
        override val tariffId: TariffId,
        override val classLevel: UserClassLevel,
        override val validFrom: Timestamp?,
        override val validTo: Timestamp?,
        val metaId: String?,
        val displayName: String?,
    ) : Pass()

    /**
     * issuedAt exists only on this kind and defaults to null.
     */
    data class HalfFarePass(
        override val id: PassId?,
        override val tariffId: TariffId,
        override val classLevel: UserClassLevel,
        override val validFrom: Timestamp?,
        override val validTo: Timestamp?,
        val issuedAt: Timestamp? = null,
    ) : Pass()

    /**
     * code is the SwissPass's own number; travelCards lists the cards held on it and may be empty.
     */
    data class SwissPass(
        override val id: PassId?,
        override val tariffId: TariffId,
        override val classLevel: UserClassLevel,
        override val validFrom: Timestamp?,
        override val validTo: Timestamp?,
        val code: CkmNumber?,
        val travelCards: List<SwissPassTravelCard>,
    ) : Pass()

    data class TariffPass(
        override val id: PassId?,
        override val tariffId: TariffId,
        override val classLevel: UserClassLevel,
        override val validFrom: Timestamp?,
        override val validTo: Timestamp?,
    ) : Pass()

    /**
     * number, dominoNames and userImageId are nullable but have no defaults, so every constructor
     * call passes them.
     */
    data class VvvCardPass(
        override val id: PassId?,
        override val tariffId: TariffId,
        override val classLevel: UserClassLevel,
        override val validFrom: Timestamp?,
        override val validTo: Timestamp?,
        val number: String?,
        val dominoNames: List<String>?,
        val userImageId: String?,
    ) : Pass()

    /**
     * zoneIds is a non-null list of the zones the pass covers.
     */
    data class ZonePass(
        override val id: PassId?,
        override val tariffId: TariffId,
        override val classLevel: UserClassLevel,
        override val validFrom: Timestamp?,
        override val validTo: Timestamp?,
        val zoneIds: List<PassZoneId>,
    ) : Pass()
}
