/*
 * Kotlin data class for a single-tariff pass, with its type fixed to TARIFF. Outside the module it
 * is built through the two companion factories, which turn a TariffId into the stored string.
 */
package com.zalririx.sdk.api.domains.pass.tariff

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.domains.pass.PassType
import com.zalririx.sdk.api.domains.user.ClassLevel

/** A pass that holds one tariff. */
data class TariffPass internal constructor(
    private val id: String?,
    private val tariffId: String?,
    private val classLevel: ClassLevel?,
    private val validFrom: Instant?,
    private val validTo: Instant?,
    private val issuedAt: Instant?,
) : Pass() {
    override fun id() = id
    override fun tariffId() = tariffId
    override fun type() = PassType.TARIFF
    override fun classLevel() = classLevel
    override fun validFrom() = validFrom
    override fun validTo() = validTo
    override fun issuedAt() = issuedAt
    /**
     * The call picks visit(TariffPass) at compile time from the static type of this, which is why
     * each Pass subclass overrides accept itself.
     */
    override fun <R> accept(visitor: Visitor<R>): R = visitor.visit(this)

    companion object {
        @JvmStatic
        fun create(tariffId: TariffId?, classLevel: ClassLevel?, validFrom: Instant?, validTo: Instant?) =
            ofInternal(null, tariffId, classLevel, validFrom, validTo, null)

        @JvmStatic
        fun ofInternal(id: String?, tariffId: TariffId?, classLevel: ClassLevel?, validFrom: Instant?, validTo: Instant?, issuedAt: Instant?) =
            TariffPass(id, tariffId?.value(), classLevel, validFrom, validTo, issuedAt)
    }
}
