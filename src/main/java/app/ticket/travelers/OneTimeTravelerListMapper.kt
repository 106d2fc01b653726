/*
 * Builds one summary row for each one-time traveler type, showing a plural label and the number of
 * travelers of that type. Regular travelers are dropped first. The remaining travelers are grouped
 * by externalType, and each group's size sets both the plural form and the count field. A type
 * that does not occur produces no row.
 */
package app.ticket.travelers

import android.content.res.Resources
import com.zalririx.common.domain.model.OneTimeTravelerType
import com.zalririx.common.domain.model.Traveler
import com.zalririx.common.resources.R
import com.zalririx.ticket.ui.model.TicketTravelersListUiModel

class OneTimeTravelerListMapper(private val resources: Resources) {

    fun toUiModels(travelers: List<Traveler>): List<TicketTravelersListUiModel> {
        // Only OneTime entries are kept, so a list that is empty or holds only regular travelers
        // gives an empty result.
        val oneTimeTravelers = travelers.filterIsInstance<Traveler.OneTime>()

        // groupBy keeps keys in the order they first appear, so rows follow first occurrence:
        // [Child, Adult, Child] gives Child with 2, then Adult with 1.
        val grouped: Map<OneTimeTravelerType, List<Traveler.OneTime>> =
            oneTimeTravelers.groupBy { it.externalType }

        val countByType = grouped.mapValues { it.value.size }

        // count is passed twice: first to choose the plural form, then as the format argument for
        // the number shown.
        return countByType.map { (type, count) ->
            timber.log.Timber.d("Mapping traveler $type with count $count")
            when (type) {
                is OneTimeTravelerType.Adult -> {
                    TicketTravelersListUiModel(
                        displayName = resources.getQuantityString(
                            R.plurals.TravelAuthorizationOneTimeAdultTravellerDisplayName,
                            count,
                            count
                        ),
                        productClass = resources.getString(R.string.TravelAuthorizationOneTimeAdultTravellerDisplayDescription),
                        oneTimePassengersCount = count
                    )
                }

                is OneTimeTravelerType.Child -> {
                    TicketTravelersListUiModel(
                        displayName = resources.getQuantityString(
                            R.plurals.TravelAuthorizationOneTimeChildTravellerDisplayName,
                            count,
                            count
                        ),
                        productClass = resources.getString(R.string.TravelAuthorizationOneTimeChildTravellerDisplayDescription),
                        oneTimePassengersCount = count
                    )
                }

                is OneTimeTravelerType.Bike -> {
                    // Bike and dog rows pass no productClass, so the model's default is used.
                    TicketTravelersListUiModel(
                        displayName = resources.getQuantityString(
                            R.plurals.TravelAuthorizationOneTimeBikeTravellerDisplayName,
                            count,
                            count
                        ),
                        oneTimePassengersCount = count
                    )
                }

                is OneTimeTravelerType.Dog -> {
                    TicketTravelersListUiModel(
                        displayName = resources.getQuantityString(
                            R.plurals.TravelAuthorizationOneTimeDogTravellerDisplayName,
                            count,
                            count
                        ),
                        oneTimePassengersCount = count
                    )
                }

                is OneTimeTravelerType.Unknown -> {
                    // Unknown types have no resource, so the raw type string is shown unchanged
                    // and the subtitle is set to null.
                    TicketTravelersListUiModel(
                        displayName = type.rawType,
                        productClass = null,
                        oneTimePassengersCount = count
                    )
                }
            }
        }
    }
}
