/*
 * Builds a display entry for each bike, dog, human and user traveler, in input order, with a
 * localized fallback name when no usable name exists. One-time travelers give no entry here; they
 * are logged and filtered out.
 */
package app.mapping

import android.content.res.Resources
import logging.Logger
import com.zalririx.common.domain.model.TravelerDetails
import com.zalririx.common.domain.model.TravelerType
import com.zalririx.common.resources.R
import com.zalririx.sdk.api.services.tracking.domain.Traveller

class TravelerDetailsMapper(private val resources: Resources) {

    fun mapTravelers(travelers: List<Traveller>): List<TravelerDetails> {
        // The list is nullable so that the OneTime branch can add a null placeholder, which is
        // removed before returning.
        val details = mutableListOf<TravelerDetails?>()
        for (traveller in travelers) {
            // The when has no else branch, so adding a Traveller subtype means adding a branch
            // here before this compiles. A bike always gets the fallback name. A dog falls back
            // only when petName is null, so a blank pet name is kept.
            details.add(
                when (traveller) {
                    is Traveller.Bike ->
                        TravelerDetails(
                            fullName = resources.getString(R.string.CompanionNameFallbackBike),
                            fareDisplayName = "",
                            travelerType = TravelerType.BIKE,
                        )

                    is Traveller.Dog ->
                        TravelerDetails(
                            fullName = traveller.petName
                                ?: resources.getString(R.string.CompanionNameFallbackDog),
                            fareDisplayName = "",
                            travelerType = TravelerType.DOG,
                        )

                    is Traveller.Human ->
                        (traveller.firstName + " " + traveller.lastName).let {
                            // The joined name always holds at least the space, so ifBlank is what
                            // catches two blank parts. For example, "" and "" give " ", which
                            // becomes the localized person fallback.
                            TravelerDetails(
                                fullName = it.ifBlank {
                                    resources.getString(R.string.CompanionNameFallbackPerson)
                                },
                                fareDisplayName = traveller.fareTypeDisplayName,
                                travelerType = TravelerType.HUMAN,
                            )
                        }

                    is Traveller.User ->
                        (traveller.firstName + " " + traveller.lastName).let {
                            // This branch works the same way as Human, but marks the entry as
                            // USER.
                            TravelerDetails(
                                fullName = it.ifBlank {
                                    resources.getString(R.string.CompanionNameFallbackPerson)
                                },
                                fareDisplayName = traveller.fareTypeDisplayName,
                                travelerType = TravelerType.USER,
                            )
                        }

                    is Traveller.OneTime -> {
                        // OneTime should be handled by dedicated OneTimeTravelersDetailsMapper
                        Logger.warn("OneTime type should be handled by dedicated OneTimeTravelersDetailsMapper")
                        null
                    }
                }
            )
        }
        // Because the nulls are dropped, the result can be shorter than the input. The remaining
        // entries keep their input order.
        return details.filterNotNull()
    }
}
