/*
 * Turns an untyped list from the tracker into app models, keeping only
 * TravelAuthorisationsAndTravellersRest entries. Each entry's token, additional info, metadata and
 * travellers are converted one by one. An entry whose token is of an unknown kind is dropped
 * whole. Travellers without an id of their own get one built from the authorisation's id and their
 * position.
 */
package repository

import com.zalririx.common.domain.model.AdditionalInfo
import com.zalririx.common.domain.model.FareType
import com.zalririx.common.domain.model.OneTimeTravelerType
import com.zalririx.common.domain.model.PassInfo
import com.zalririx.common.domain.model.TravelAuthorisation
import com.zalririx.common.domain.model.TravelAuthorisationMetadata
import com.zalririx.common.domain.model.TravelAuthorisationsAndTravellers
import com.zalririx.common.domain.model.TravelToken
import com.zalririx.common.domain.model.Traveler
import com.zalririx.common.domain.model.TravelerId
import com.zalririx.common.domain.model.UserClassLevel
import com.zalririx.sdk.api.domains.pass.vvv.VvvCardPass
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.services.tracking.domain.TicketFareType
import com.zalririx.sdk.api.services.tracking.domain.Traveller
import com.zalririx.sdk.internal.services.tracking.domain.BarcodeRest
import com.zalririx.sdk.internal.services.tracking.domain.ImageRest
import com.zalririx.sdk.internal.services.tracking.domain.NovaPt
import com.zalririx.sdk.internal.services.tracking.domain.StringCode
import com.zalririx.sdk.internal.services.tracking.domain.StringCodeRest
import com.zalririx.sdk.internal.services.tracking.domain.TravelAuthorisationsAndTravellersRest

/** The tickets of the SDK's tracker (its travel authorisations and their travellers) in the app's terms. */
internal object TravelAuthorisationMapper {

    /**
     * A null list gives an empty result, and elements of any other type are skipped without error.
     */
    fun map(authorisations: List<Any>?): List<TravelAuthorisationsAndTravellers> =
        authorisations.orEmpty().filterIsInstance<TravelAuthorisationsAndTravellersRest>().mapNotNull { rest ->
            val authorisation = rest.travelAuthorisation
            // A token that is none of the three known kinds ends this entry with null, so
            // mapNotNull drops the authorisation together with its travellers.
            val token = when (val token = authorisation.travelToken) {
                is BarcodeRest -> TravelToken.Barcode(token.format, token.data)
                is ImageRest -> TravelToken.Image(token.data)
                is StringCodeRest -> TravelToken.StringCode(token.code)
                else -> return@mapNotNull null
            }
            // Unlike the token, unknown additional info only becomes null, and the entry is kept.
            val info = when (val info = authorisation.additionalInfo) {
                is NovaPt -> AdditionalInfo.NovaPt(info.fqCode, info.novaTicketId)
                is StringCode -> AdditionalInfo.StringCode(info.shortCode)
                else -> null
            }
            // Missing validity bounds become 0 epoch millis: a null validFrom with a validUntil of
            // 5000 gives (0, 5000).
            val metadata = authorisation.metadata.run {
                TravelAuthorisationMetadata(
                    validFrom?.epochMilli ?: 0, validUntil?.epochMilli ?: 0, productName, validityDescription, language,
                )
            }
            // Fallback ids join the authorisation id and the index, so authorisation "A7" with
            // three travellers gives "A7-0", "A7-1" and "A7-2".
            TravelAuthorisationsAndTravellers(
                TravelAuthorisation(token, info, metadata),
                rest.travellers.mapIndexed { index, traveller -> toTraveler(traveller, TravelerId("${authorisation.id}-$index")) },
            )
        }

    /**
     * Only User carries its own data: an empty id falls back, and any class level other than FIRST
     * becomes SECOND. Human gets fixed defaults (no passes, no reservation, SECOND class, FULL
     * fare), and empty first or last names become null.
     */
    private fun toTraveler(traveller: Traveller, fallbackId: TravelerId): Traveler = when (traveller) {
        is Traveller.User -> Traveler.User(
            traveller.id.takeIf { it.isNotEmpty() }?.let(::TravelerId) ?: fallbackId,
            traveller.passes.filterIsInstance<VvvCardPass>().map { PassInfo.VvvCardPassInfo(it.number()) },
            traveller.requiresReservation,
            if (traveller.classLevel == ClassLevel.FIRST) UserClassLevel.FIRST else UserClassLevel.SECOND,
            traveller.birthDate,
            toFareType(traveller.fareType),
            traveller.fareTypeDisplayName, traveller.firstName.ifEmpty { null }, traveller.lastName.ifEmpty { null },
        )
        is Traveller.Human -> Traveler.Human(
            fallbackId, emptyList(), false, UserClassLevel.SECOND, null, FareType.FULL,
            traveller.fareTypeDisplayName, traveller.firstName.ifEmpty { null }, traveller.lastName.ifEmpty { null },
        )
        is Traveller.Dog -> Traveler.Dog(fallbackId, emptyList(), false, traveller.petName)
        // Bike is matched by equality rather than by type, as a single object.
        Traveller.Bike -> Traveler.Bike(fallbackId, emptyList(), false)
        is Traveller.OneTime -> Traveler.OneTime(fallbackId, emptyList(), false, oneTimeType(traveller.externalType))
    }

    /**
     * A null fare type, or any value other than HALF and CHILD, maps to FULL.
     */
    private fun toFareType(fareType: TicketFareType?): FareType = when (fareType) {
        TicketFareType.HALF -> FareType.HALF
        TicketFareType.CHILD -> FareType.CHILD
        else -> FareType.FULL
    }

    /**
     * The four known external types map to their kinds, and any other string is kept inside
     * Unknown rather than rejected.
     */
    private fun oneTimeType(externalType: String) = when (externalType) {
        "rkrpAdult" -> OneTimeTravelerType.Adult()
        "rkrpChild" -> OneTimeTravelerType.Child()
        "rkrpBike" -> OneTimeTravelerType.Bike()
        "rkrpDog" -> OneTimeTravelerType.Dog()
        else -> OneTimeTravelerType.Unknown(externalType)
    }
}
