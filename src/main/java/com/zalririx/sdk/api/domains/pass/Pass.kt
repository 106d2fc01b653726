package com.zalririx.sdk.api.domains.pass

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.generic.GenericPass
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.pass.zvv.ZvvNightSupplementPass
import com.zalririx.sdk.api.domains.user.ClassLevel

/**
 * A pass the user holds, such as a travelcard; [id] is null until the backend has stored it.
 * Each kind is a subclass, told apart by [accept].
 */
abstract class Pass {
    abstract fun id(): String?

    abstract fun tariffId(): String

    fun tariffId2(): TariffId = TariffId.create(tariffId())

    abstract fun type(): PassType

    abstract fun classLevel(): ClassLevel?

    abstract fun validFrom(): Instant?

    abstract fun validTo(): Instant?

    abstract fun issuedAt(): Instant?

    abstract fun <R> accept(visitor: Visitor<R>): R

    /** One answer per kind of pass. */
    interface Visitor<R> {
        fun visit(pass: GenericPass): R

        fun visit(pass: ZvvNightSupplementPass): R
    }
}
