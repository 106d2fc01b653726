package com.zalririx.sdk.api.domains.pass

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.generic.GenericPass
import com.zalririx.sdk.api.domains.pass.halffare.HalfFarePass
import com.zalririx.sdk.api.domains.pass.swisspass.SwissPass
import com.zalririx.sdk.api.domains.pass.tariff.TariffPass
import com.zalririx.sdk.api.domains.pass.vvv.VvvCardPass
import com.zalririx.sdk.api.domains.pass.zone.ZonePass
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.pass.zvv.ZvvNightSupplementPass
import com.zalririx.sdk.api.domains.user.ClassLevel

/**
 * A pass the user holds, such as a travelcard; [id] is null until the backend has stored it.
 * Each kind is a subclass, told apart by [accept].
 */
abstract class Pass {
    abstract fun id(): String?

    /** Null for a pass, such as a VVV card or a SwissPass, that the backend has not given a tariff yet. */
    abstract fun tariffId(): String?

    fun tariffId2(): TariffId? = tariffId()?.let { TariffId.create(it) }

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

        fun visit(pass: ZonePass): R

        fun visit(pass: TariffPass): R

        fun visit(pass: HalfFarePass): R

        fun visit(pass: VvvCardPass): R

        fun visit(pass: SwissPass): R
    }
}
