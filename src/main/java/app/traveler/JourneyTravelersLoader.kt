/*
 * Builds a journey's traveler list with the user's traveler first, then the journey's passengers.
 * The user's traveler uses the fare type display name, or empty text if that is null. A failure,
 * or an exception inside mapCatching, makes the whole result a failure.
 */
package app.traveler

import com.zalririx.common.domain.model.JourneyData
import com.zalririx.common.domain.model.TravelerDetails

class JourneyTravelersLoader(
    private val getUserTraveler: UserTravelerFactory
) {
    suspend fun loadJourneyTravelers(
        journey: JourneyData
    ): Result<List<TravelerDetails>> {
        return getUserTraveler.createUserTraveler(journey.settings.fareTypeDisplayName.orEmpty()).mapCatching { user ->
            mutableListOf(user).apply {
                addAll(journey.passengers)
            }
        }
    }
}
