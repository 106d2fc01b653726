/*
 * Counts travelers by kind for the ticket counter, and splits one-time travelers further by their
 * external type. One pass over the list increments a local counter for each kind, and the totals
 * are placed in a single counter model. Lists with fewer than two travelers skip counting
 * altogether.
 */
package app.ticket.travelers

import com.zalririx.common.domain.model.OneTimeTravelerType
import com.zalririx.common.domain.model.Traveler
import com.zalririx.ticket.ui.model.TicketTravelersCounterUiModel

internal class TravelerCounterMapper {

    fun countTravelers(travelers: List<Traveler>): TicketTravelersCounterUiModel {
        // Only count occurrences if there are at least two travelers
        if (travelers.size < 2) {
            // Zero or one traveler returns the model's defaults instead of counts, so a single
            // bike is not reported as one bike.
            return TicketTravelersCounterUiModel()
        }

        var bikeCount = 0
        var dogCount = 0
        var adultCount = 0
        var oneTimeAdultCount = 0
        var oneTimeChildCount = 0
        var oneTimeBikeCount = 0
        var oneTimeDogCount = 0
        var oneTimeUnknownCount = 0

        travelers.forEach { traveler ->
            when (traveler) {
                is Traveler.Bike -> {
                    bikeCount++
                }

                is Traveler.Dog -> {
                    dogCount++
                }

                is Traveler.Human, is Traveler.User -> {
                    // Humans and users both count as adults, whatever their fare type.
                    adultCount++
                }

                is Traveler.OneTime -> {
                    // Each traveler lands in exactly one counter, so the eight counts add up to
                    // the list size. For example, [User, Dog, OneTime Child] gives adultCount 1,
                    // dogCount 1 and oneTimeChildCount 1.
                    when (traveler.externalType) {
                        is OneTimeTravelerType.Adult -> {
                            oneTimeAdultCount++
                        }

                        is OneTimeTravelerType.Bike -> {
                            oneTimeBikeCount++
                        }

                        is OneTimeTravelerType.Child -> {
                            oneTimeChildCount++
                        }

                        is OneTimeTravelerType.Dog -> {
                            oneTimeDogCount++
                        }

                        is OneTimeTravelerType.Unknown -> {
                            oneTimeUnknownCount++
                        }
                    }
                }
            }
        }

        return TicketTravelersCounterUiModel(
            bikeCount = bikeCount,
            dogCount = dogCount,
            adultCount = adultCount,
            oneTimeAdultCount = oneTimeAdultCount,
            oneTimeChildCount = oneTimeChildCount,
            oneTimeBikeCount = oneTimeBikeCount,
            oneTimeDogCount = oneTimeDogCount,
            oneTimeUnknownCount = oneTimeUnknownCount
        )
    }
}
