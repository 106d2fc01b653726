/*
 * Converts SDK companion objects into domain TravelCompanion values, with toTravelCompanion
 * choosing a converter by the Companion subtype. Each converter wraps the id in CompanionId,
 * copies displayName and maps every pass through SdkPassMapper. The human converter also requires
 * both names and converts the date of birth through IsoCodeMapper. Its failures are logged and
 * rethrown as ErrorResult carrying a GenericApiErrorDisplay.
 */
package app.companion.map

import app.errors.GenericApiErrorDisplay
import app.errors2.ErrorResult
import iso.IsoCodeMapper
import logging.Logger2
import app.pass.SdkPassMapper
import com.zalririx.common.domain.model.CompanionId
import com.zalririx.companions.domain.model.TravelCompanion
import com.zalririx.sdk.api.domains.companion.Companion
import java.text.ParseException

/** Maps companion data from API models (SDK) to domain models. */
internal class CompanionDomainMapper(
    private val passDataDomainMapper: SdkPassMapper,
    private val isoMapper: IsoCodeMapper,
) {

    /**
     * There is no try block here, so any exception from pass mapping reaches the caller unchanged.
     */
    private fun toBikeCompanion(bike: Companion.Bike): TravelCompanion.BikeCompanion {
        return TravelCompanion.BikeCompanion(
            id = CompanionId(bike.id),
            displayName = bike.displayName,
            passes = bike.passes.map { passDataDomainMapper.toDomainPass(it) },
        )
    }

    private fun toDogCompanion(dog: Companion.Dog): TravelCompanion.DogCompanion {
        return TravelCompanion.DogCompanion(
            id = CompanionId(dog.id),
            displayName = dog.displayName,
            passes = dog.passes.map { passDataDomainMapper.toDomainPass(it) },
        )
    }

    private fun toHumanCompanion(human: Companion.Human): TravelCompanion.HumanCompanion {
        // requireNotNull throws IllegalArgumentException when firstName or lastName is null. That
        // exception, and any ParseException thrown by a call in this block, is caught below. A
        // null dateOfBirth skips the conversion and stays null.
        return try {
            TravelCompanion.HumanCompanion(
                firstName = requireNotNull(human.firstName),
                lastName = requireNotNull(human.lastName),
                id = CompanionId(human.id),
                displayName = human.displayName,
                dateOfBirth = human.dateOfBirth?.let { isoMapper.toIsoDate(it) },
                passes = human.passes.map { passDataDomainMapper.toDomainPass(it) },
            )
        } catch (e: IllegalArgumentException) {
            Logger2.e(e, "toHumanCompanion IllegalArgumentException")
            // Both failure kinds become the same ErrorResult. In toTravelCompanions, one bad human
            // entry aborts mapping of the whole list.
            throw ErrorResult(GenericApiErrorDisplay())
        } catch (e: ParseException) {
            Logger2.e(e, "toHumanCompanion ParseException")
            throw ErrorResult(GenericApiErrorDisplay())
        }
    }

    /** Converts API-model companion to domain-model companion. */
    fun toTravelCompanion(data: Companion): TravelCompanion = when (data) {
        is Companion.Human -> toHumanCompanion(data)
        is Companion.Dog -> toDogCompanion(data)
        is Companion.Bike -> toBikeCompanion(data)
    }

    /** Converts API-model companions to domain-model companions. */
    fun toTravelCompanions(data: Iterable<Companion>): List<TravelCompanion> = data.map { toTravelCompanion(it) }
}
