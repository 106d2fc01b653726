/*
 * Kotlin data class for a SwissPass card, with its type fixed to SWISS_PASS and tariffId always
 * null. Beyond the Pass properties it carries a CKM number and a nullable list of travelcards.
 * Data-class equality covers all seven constructor properties.
 */
package com.zalririx.sdk.api.domains.pass.swisspass

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.domains.pass.PassType
import com.zalririx.sdk.api.domains.user.ClassLevel

/** A SwissPass card, known by its CKM number, and the travelcards the backend found on it. */
data class SwissPass internal constructor(
    private val id: String?,
    private val ckmNumber: CkmNumber?,
    private val travelcards: List<SwissPassTravelcard>?,
    private val classLevel: ClassLevel?,
    private val validFrom: Instant?,
    private val validTo: Instant?,
    private val issuedAt: Instant?,
) : Pass() {
    override fun id() = id
    override fun tariffId(): String? = null
    override fun type() = PassType.SWISS_PASS
    override fun classLevel() = classLevel
    override fun validFrom() = validFrom
    override fun validTo() = validTo
    override fun issuedAt() = issuedAt
    fun ckmNumber(): CkmNumber? = ckmNumber
    /**
     * A null list and an empty list are different values here, and data-class equality tells them
     * apart.
     */
    fun travelcards(): List<SwissPassTravelcard>? = travelcards
    override fun <R> accept(visitor: Visitor<R>): R = visitor.visit(this)

    companion object {
        @JvmStatic
        fun create(ckmNumber: CkmNumber?) = ofInternal(null, ckmNumber, null, null, null, null, null)

        @JvmStatic
        fun ofInternal(
            id: String?, ckmNumber: CkmNumber?, travelcards: List<SwissPassTravelcard>?, classLevel: ClassLevel?,
            validFrom: Instant?, validTo: Instant?, issuedAt: Instant?,
        ) = SwissPass(id, ckmNumber, travelcards, classLevel, validFrom, validTo, issuedAt)
    }
}
