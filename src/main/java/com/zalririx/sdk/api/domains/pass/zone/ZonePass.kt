/*
 * Kotlin data class for a pass valid in listed fare zones, with its type fixed to ZONES. zoneIds
 * is held as plain strings, not ZoneId, and is never null once built.
 */
package com.zalririx.sdk.api.domains.pass.zone

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.domains.pass.PassType
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.user.ClassLevel

/** A pass valid in the fare zones it lists. */
data class ZonePass internal constructor(
    private val id: String?,
    private val tariffId: String?,
    private val classLevel: ClassLevel?,
    private val validFrom: Instant?,
    private val validTo: Instant?,
    private val zoneIds: List<String>,
    private val issuedAt: Instant?,
) : Pass() {
    override fun id() = id
    override fun tariffId() = tariffId
    override fun type() = PassType.ZONES
    override fun classLevel() = classLevel
    override fun validFrom() = validFrom
    override fun validTo() = validTo
    override fun issuedAt() = issuedAt
    fun zoneIds(): List<String> = zoneIds
    override fun <R> accept(visitor: Visitor<R>): R = visitor.visit(this)

    companion object {
        @JvmStatic
        fun create(tariffId: TariffId?, classLevel: ClassLevel?, validFrom: Instant?, validTo: Instant?, zoneIds: List<String>) =
            ofInternal(null, tariffId, classLevel, validFrom, validTo, zoneIds, null)

        @JvmStatic
        fun ofInternal(
            id: String?, tariffId: TariffId?, classLevel: ClassLevel?, validFrom: Instant?, validTo: Instant?,
            zoneIds: List<String>?, issuedAt: Instant?,
        ) = ZonePass(id, tariffId?.value(), classLevel, validFrom, validTo, zoneIds.orEmpty(), issuedAt)
    }
}
