/*
 * Turns parsed pass records into domain passes. toPasses drops records of unknown type and sends
 * the rest through toPass, which picks the matching ofInternal factory by subtype. Calling toPass
 * directly with the unknown marker throws, so lists go through toPasses to avoid that.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.pass.GenericPass
import com.zalririx.sdk.api.domains.pass.HalfFarePass
import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.domains.pass.SwissPass
import com.zalririx.sdk.api.domains.pass.TariffPass
import com.zalririx.sdk.api.domains.pass.VvvCardPass
import com.zalririx.sdk.api.domains.pass.ZonePass
import com.zalririx.sdk.internal.adapters.json.pass.GenericPassRest
import com.zalririx.sdk.internal.adapters.json.pass.HalfFarePassRest
import com.zalririx.sdk.internal.adapters.json.pass.PassRest
import com.zalririx.sdk.internal.adapters.json.pass.SwissPassRest
import com.zalririx.sdk.internal.adapters.json.pass.TariffPassRest
import com.zalririx.sdk.internal.adapters.json.pass.UnknownPassTypeRest
import com.zalririx.sdk.internal.adapters.json.pass.VvvCardPassRest
import com.zalririx.sdk.internal.adapters.json.pass.ZonePassRest

/**
 * Maps PassRest entries to Pass domain objects.
 */
@Suppress("DuplicatedCode")
internal object PassRestMapper {

    /**
     * Order is kept, and an empty list or a list of only unknown records gives an empty list. For
     * example, [Tariff, Unknown, Zone] maps to [TariffPass, ZonePass].
     */
    fun toPasses(passes: List<PassRest>): List<Pass> {
        return passes
            .filterNot { it is UnknownPassTypeRest }
            .map(::toPass)
    }

    /**
     * The when has no else branch, so a new PassRest subtype has to be added here before this
     * compiles. Factory argument order differs by type: HalfFarePass takes classLevel last, and
     * VvvCardPass takes number where the others take tariffId.
     */
    fun toPass(pass: PassRest) = when (pass) {
        is GenericPassRest -> GenericPass.ofInternal(pass.id, pass.tariffId, pass.classLevel, pass.validFrom, pass.validTo, pass.metaId, pass.displayName, pass.createdAt)
        is TariffPassRest -> TariffPass.ofInternal(pass.id, pass.tariffId, pass.classLevel, pass.validFrom, pass.validTo, pass.createdAt)
        is ZonePassRest -> ZonePass.ofInternal(pass.id, pass.tariffId, pass.classLevel, pass.validFrom, pass.validTo, pass.zoneIds, pass.createdAt)
        is HalfFarePassRest -> HalfFarePass.ofInternal(pass.id, pass.tariffId, pass.validFrom, pass.validTo, pass.createdAt, pass.classLevel)
        is VvvCardPassRest -> VvvCardPass.ofInternal(pass.id, pass.number, pass.classLevel, pass.validFrom, pass.validTo, pass.createdAt, pass.dominoNames, pass.userImageId)
        is SwissPassRest -> SwissPass.ofInternal(pass.id, pass.ckmNumber, pass.travelcards, pass.classLevel, pass.validFrom, pass.validTo, pass.createdAt)
        // This branch matches by equality rather than by type, as UnknownPassTypeRest is a single
        // object value.
        UnknownPassTypeRest -> throw IllegalArgumentException("Cannot map UnknownPassTypeRest")
    }
}
