/*
 * Converts passes between their domain and REST forms. toPass defers to the mapper. toPassRest
 * uses the pass's visitor, so each pass kind picks its own visit method and copies the fields its
 * REST form carries.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.domains.pass.generic.GenericPass
import com.zalririx.sdk.api.domains.pass.halffare.HalfFarePass
import com.zalririx.sdk.api.domains.pass.swisspass.SwissPass
import com.zalririx.sdk.api.domains.pass.tariff.TariffPass
import com.zalririx.sdk.api.domains.pass.vvv.VvvCardPass
import com.zalririx.sdk.api.domains.pass.zone.ZonePass
import com.zalririx.sdk.api.domains.pass.zvv.ZvvNightSupplementPass
import com.zalririx.sdk.internal.adapters.json.pass.GenericPassRest
import com.zalririx.sdk.internal.adapters.json.pass.HalfFarePassRest
import com.zalririx.sdk.internal.adapters.json.pass.PassRest
import com.zalririx.sdk.internal.adapters.json.pass.SwissPassRest
import com.zalririx.sdk.internal.adapters.json.pass.TariffPassRest
import com.zalririx.sdk.internal.adapters.json.pass.VvvCardPassRest
import com.zalririx.sdk.internal.adapters.json.pass.ZonePassRest

/** The pass a REST pass stands for; see [PassRestMapper]. */
internal fun PassRest.toPass(): Pass = PassRestMapper.toPass(this)

/** The wire form of a pass the user creates; a kind the REST API has no form for cannot be sent. */
fun Pass.toPassRest(): PassRest = accept(object : Pass.Visitor<PassRest> {
    // Only the generic form carries a meta id and a display name.
    override fun visit(pass: GenericPass) = GenericPassRest(
        pass.id(), pass.tariffId2(), pass.classLevel(), pass.validFrom(), pass.validTo(),
        pass.metaId(), pass.displayName(), pass.issuedAt(),
    )

    // The zone form adds the pass's zone ids to the common fields.
    override fun visit(pass: ZonePass) = ZonePassRest(
        pass.id(), pass.tariffId2(), pass.classLevel(), pass.validFrom(), pass.validTo(), pass.zoneIds(), pass.issuedAt(),
    )

    // The tariff form has only the common fields.
    override fun visit(pass: TariffPass) =
        TariffPassRest(pass.id(), pass.tariffId2(), pass.classLevel(), pass.validFrom(), pass.validTo(), pass.issuedAt())

    // classLevel comes last here, unlike in the other kinds. The arguments are positional, so this
    // order must be kept.
    override fun visit(pass: HalfFarePass) =
        HalfFarePassRest(pass.id(), pass.tariffId2(), pass.validFrom(), pass.validTo(), pass.issuedAt(), pass.classLevel())

    // The VVV form carries a card number in place of a tariff id, plus domino names and a user
    // image id.
    override fun visit(pass: VvvCardPass) = VvvCardPassRest(
        pass.id(), pass.number(), pass.classLevel(), pass.validFrom(), pass.validTo(), pass.issuedAt(),
        pass.dominoNames(), pass.userImageId(),
    )

    // The Swiss pass form carries its ckm number and travelcards in place of a tariff id.
    override fun visit(pass: SwissPass) = SwissPassRest(
        pass.id(), pass.ckmNumber(), pass.travelcards(), pass.classLevel(), pass.validFrom(), pass.validTo(), pass.issuedAt(),
    )

    // Callers converting arbitrary passes must leave this kind out or handle the
    // IllegalArgumentException.
    override fun visit(pass: ZvvNightSupplementPass): PassRest =
        throw IllegalArgumentException("A ZVV night supplement pass has no REST form")
})
