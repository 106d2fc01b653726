/*
 * Kotlin data class for a half-fare card, with its type fixed to HALF_FARE. The internal
 * constructor leaves the two companion factories as the way in from outside the module. Equality
 * and hashCode come from the data class and cover all six properties.
 */
package com.zalririx.sdk.api.domains.pass.halffare

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.domains.pass.PassType
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.user.ClassLevel

/** A half-fare card; the user creates it without a class, the backend may give one. */
data class HalfFarePass internal constructor(
    private val id: String?,
    private val tariffId: String?,
    private val validFrom: Instant?,
    private val validTo: Instant?,
    private val issuedAt: Instant?,
    private val classLevel: ClassLevel?,
) : Pass() {
    override fun id() = id
    override fun tariffId() = tariffId
    override fun type() = PassType.HALF_FARE
    override fun classLevel() = classLevel
    override fun validFrom() = validFrom
    override fun validTo() = validTo
    override fun issuedAt() = issuedAt
    override fun <R> accept(visitor: Visitor<R>): R = visitor.visit(this)

    companion object {
        @JvmStatic
        fun create(tariffId: TariffId?, validFrom: Instant?, validTo: Instant?) =
            ofInternal(null, tariffId, validFrom, validTo, null, null)

        @JvmStatic
        fun ofInternal(id: String?, tariffId: TariffId?, validFrom: Instant?, validTo: Instant?, issuedAt: Instant?, classLevel: ClassLevel?) =
            HalfFarePass(id, tariffId?.value(), validFrom, validTo, issuedAt, classLevel)
    }
}
