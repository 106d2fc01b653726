package app.pass

import com.zalririx.common.domain.model.CkmNumber
import com.zalririx.common.domain.model.Pass
import com.zalririx.common.domain.model.PassId
import com.zalririx.common.domain.model.PassZoneId
import com.zalririx.common.domain.model.SwissPassTravelCard
import com.zalririx.common.domain.model.TariffId
import com.zalririx.common.domain.model.Timestamp
import com.zalririx.common.domain.model.UserClassLevel
import com.zalririx.sdk.api.domains.pass.GenericPass
import com.zalririx.sdk.api.domains.pass.HalfFarePass
import com.zalririx.sdk.api.domains.pass.SwissPass
import com.zalririx.sdk.api.domains.pass.TariffPass
import com.zalririx.sdk.api.domains.pass.VvvCardPass
import com.zalririx.sdk.api.domains.pass.ZonePass
import com.zalririx.sdk.api.domains.pass.swisspass.SwissPassTravelcard
import com.zalririx.sdk.api.domains.user.ClassLevel

internal class SdkPassMapper {
    /**
     * A null level, like any level other than FIRST, falls to SECOND, so the domain side always
     * has a class level.
     */
    private fun convertClassLevel(level: ClassLevel?): UserClassLevel =
        if (level == ClassLevel.FIRST) UserClassLevel.FIRST else UserClassLevel.SECOND

    /**
     * Each SDK travelcard variant maps to the domain variant of the same kind, and every variant
     * handles its fields the same way. Ids and tariff ids are rewrapped, display validity values
     * are copied unchanged, and validFrom and validUntil go through toEpochMilli, so an Instant at
     * 1700 ms becomes Timestamp(1700). Only Zones also carries zone ids.
     */
    private fun convertTravelcard(travelcard: SwissPassTravelcard): SwissPassTravelCard {
        // Variants other than Zones, Tariff and HalfFare land in Unknown with the same common
        // fields, so an unrecognised travelcard still maps instead of throwing.
        return when (travelcard) {
            is SwissPassTravelcard.Zones -> SwissPassTravelCard.Zone(
                id = PassId(travelcard.id),
                tariffId = TariffId(travelcard.tariffId.value()),
                classLevel = convertClassLevel(travelcard.classLevel),
                displayValidityStart = travelcard.displayValidityStart,
                displayValidityEnd = travelcard.displayValidityEnd,
                validFrom = Timestamp(travelcard.validFrom.toEpochMilli()),
                validUntil = Timestamp(travelcard.validUntil.toEpochMilli()),
                zoneIds = travelcard.zones.map { PassZoneId(it.value) }
            )
            is SwissPassTravelcard.Tariff -> SwissPassTravelCard.Tariff(
                id = PassId(travelcard.id),
                tariffId = TariffId(travelcard.tariffId.value()),
                classLevel = convertClassLevel(travelcard.classLevel),
                displayValidityStart = travelcard.displayValidityStart,
                displayValidityEnd = travelcard.displayValidityEnd,
                validFrom = Timestamp(travelcard.validFrom.toEpochMilli()),
                validUntil = Timestamp(travelcard.validUntil.toEpochMilli())
            )
            is SwissPassTravelcard.HalfFare -> SwissPassTravelCard.HalfFare(
                id = PassId(travelcard.id),
                tariffId = TariffId(travelcard.tariffId.value()),
                classLevel = convertClassLevel(travelcard.classLevel),
                displayValidityStart = travelcard.displayValidityStart,
                displayValidityEnd = travelcard.displayValidityEnd,
                validFrom = Timestamp(travelcard.validFrom.toEpochMilli()),
                validUntil = Timestamp(travelcard.validUntil.toEpochMilli())
            )
            else -> SwissPassTravelCard.Unknown(
                id = PassId(travelcard.id),
                tariffId = TariffId(travelcard.tariffId.value()),
                classLevel = convertClassLevel(travelcard.classLevel),
                displayValidityStart = travelcard.displayValidityStart,
                displayValidityEnd = travelcard.displayValidityEnd,
                validFrom = Timestamp(travelcard.validFrom.toEpochMilli()),
                validUntil = Timestamp(travelcard.validUntil.toEpochMilli())
            )
        }
    }

    /**
     * Every branch wraps the id and tariff id, converts the class level, and maps validFrom and
     * validTo through epoch milliseconds, leaving each null when the SDK value is null.
     * Branch-specific extras follow: meta id and display name for generic passes, code and
     * travelcards for Swiss passes, number, names and image id for VvvCard passes, and zone ids
     * for zone passes. A pass type with no branch raises IllegalArgumentException, and the message
     * names sdkPass.type().
     */
    fun toDomainPass(sdkPass: com.zalririx.sdk.api.domains.pass.Pass): Pass {
        // Used whenever sdkPass.id() is null, so every domain pass gets a PassId.
        val passId = "" // Fallback for a pass without id
        // Several branches use this as the Elvis fallback for validTo; because it is null, a
        // missing SDK validTo stays null.
        val validTo: Timestamp? = null // Default for optional timestamp

        // A missing tariff id becomes an empty string through orEmpty. For SwissPass a null
        // travelcards list becomes an empty list, and each entry goes through convertTravelcard.
        // For ZonePass a null zoneIds list likewise maps to no zones.
        return when (sdkPass) {
            is GenericPass -> Pass.GenericPass(
                id = PassId(sdkPass.id() ?: passId),
                tariffId = TariffId(sdkPass.tariffId().orEmpty()),
                classLevel = convertClassLevel(sdkPass.classLevel()),
                validFrom = sdkPass.validFrom()?.let { Timestamp(it.toEpochMilli()) },
                validTo = sdkPass.validTo()?.let { Timestamp(it.toEpochMilli()) } ?: validTo,
                metaId = sdkPass.metaId(),
                displayName = sdkPass.displayName()
            )
            is HalfFarePass -> Pass.HalfFarePass(
                id = PassId(sdkPass.id() ?: passId),
                tariffId = TariffId(sdkPass.tariffId().orEmpty()),
                classLevel = convertClassLevel(sdkPass.classLevel()),
                validFrom = sdkPass.validFrom()?.let { Timestamp(it.toEpochMilli()) },
                validTo = sdkPass.validTo()?.let { Timestamp(it.toEpochMilli()) } ?: validTo
            )
            is SwissPass -> Pass.SwissPass(
                id = PassId(sdkPass.id() ?: passId),
                tariffId = TariffId(sdkPass.tariffId().orEmpty()),
                classLevel = convertClassLevel(sdkPass.classLevel()),
                validFrom = sdkPass.validFrom()?.let { Timestamp(it.toEpochMilli()) },
                validTo = sdkPass.validTo()?.let { Timestamp(it.toEpochMilli()) },
                code = sdkPass.ckmNumber()?.let { CkmNumber(it.value) },
                travelCards = sdkPass.travelcards()?.map { convertTravelcard(it) } ?: emptyList()
            )
            is TariffPass -> Pass.TariffPass(
                id = PassId(sdkPass.id() ?: passId),
                tariffId = TariffId(sdkPass.tariffId().orEmpty()),
                classLevel = convertClassLevel(sdkPass.classLevel()),
                validFrom = sdkPass.validFrom()?.let { Timestamp(it.toEpochMilli()) },
                validTo = sdkPass.validTo()?.let { Timestamp(it.toEpochMilli()) } ?: validTo
            )
            is VvvCardPass -> Pass.VvvCardPass(
                id = PassId(sdkPass.id() ?: passId),
                tariffId = TariffId(sdkPass.tariffId().orEmpty()),
                classLevel = convertClassLevel(sdkPass.classLevel()),
                validFrom = sdkPass.validFrom()?.let { Timestamp(it.toEpochMilli()) },
                validTo = sdkPass.validTo()?.let { Timestamp(it.toEpochMilli()) },
                number = sdkPass.number(),
                dominoNames = sdkPass.dominoNames(),
                userImageId = sdkPass.userImageId()?.let { it.value() }
            )
            is ZonePass -> Pass.ZonePass(
                id = PassId(sdkPass.id() ?: passId),
                tariffId = TariffId(sdkPass.tariffId().orEmpty()),
                classLevel = convertClassLevel(sdkPass.classLevel()),
                validFrom = sdkPass.validFrom()?.let { Timestamp(it.toEpochMilli()) },
                validTo = sdkPass.validTo()?.let { Timestamp(it.toEpochMilli()) } ?: validTo,
                zoneIds = (sdkPass.zoneIds() ?: emptyList()).map { PassZoneId(it) }
            )
            else -> throw IllegalArgumentException("Unknown pass type: ${sdkPass.type()}")
        }
    }
}
