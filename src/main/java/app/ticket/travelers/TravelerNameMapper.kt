/*
 * Builds a traveler's display name from a first part and an optional last part. The first part
 * comes from the traveler's own first name or pet name, a one-time companion's configured label,
 * or a localized fallback. The last part exists only for humans and users, and is appended after a
 * space when it is not empty.
 */
package app.ticket.travelers

import android.content.res.Resources
import com.zalririx.common.domain.model.OneTimeCompanionConfiguration
import com.zalririx.common.domain.model.OneTimeTravelerType
import com.zalririx.common.domain.model.Traveler
import com.zalririx.common.resources.R

internal class TravelerNameMapper(
    private val resources: Resources
) {

    fun buildDisplayName(traveler: Traveler, oneTimeCompanionConfigurations: List<OneTimeCompanionConfiguration>?): String? {
        val firstName = when (traveler) {
            is Traveler.User -> traveler.firstName ?: resources.getString(R.string.CompanionNameFallbackPerson)
            is Traveler.Human -> traveler.firstName ?: resources.getString(R.string.CompanionNameFallbackPerson)
            is Traveler.Bike -> resources.getString(R.string.CompanionNameFallbackBike)
            is Traveler.Dog -> traveler.petName ?: resources.getString(R.string.CompanionNameFallbackDog)
            is Traveler.OneTime -> {
                // The first configuration whose companionType equals the traveler's external type
                // is used. A null list or no match falls back to the built-in label.
                val matchingConfig = oneTimeCompanionConfigurations?.firstOrNull {
                    it.companionType == traveler.externalType
                }
                val customDisplayName = matchingConfig?.label
                // Quantity 1 selects the singular wording from each plural resource.
                when (val externalType = traveler.externalType) {
                    is OneTimeTravelerType.Adult -> customDisplayName ?: resources.getQuantityString(R.plurals.TravelAuthorizationOneTimeAdultTravellerDisplayName, 1)
                    is OneTimeTravelerType.Bike -> customDisplayName ?: resources.getQuantityString(R.plurals.TravelAuthorizationOneTimeBikeTravellerDisplayName, 1)
                    is OneTimeTravelerType.Child -> customDisplayName ?: resources.getQuantityString(R.plurals.TravelAuthorizationOneTimeChildTravellerDisplayName, 1)
                    is OneTimeTravelerType.Dog -> customDisplayName ?: resources.getQuantityString(R.plurals.TravelAuthorizationOneTimeDogTravellerDisplayName, 1)
                    is OneTimeTravelerType.Unknown -> customDisplayName ?: (externalType.rawType)
                }
            }
        }

        // Non-human kinds use an empty last name, so only the first part is returned.
        val lastName = when (traveler) {
            is Traveler.User -> traveler.lastName
            is Traveler.Human -> traveler.lastName
            is Traveler.Bike -> ""
            is Traveler.Dog -> ""
            is Traveler.OneTime -> ""
        }

        // A null or empty last name returns firstName alone with no trailing space; first part A
        // and last part B give "A B".
        return if (lastName.isNullOrEmpty()) firstName else "$firstName $lastName"
    }
}
