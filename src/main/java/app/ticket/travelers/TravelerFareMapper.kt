/*
 * Returns the fare display name for humans and users. Every other traveler kind logs a warning and
 * gets null, which the subtitle builder treats as no fare text.
 */
package app.ticket.travelers

import com.zalririx.common.domain.model.Traveler

internal class TravelerFareMapper {
    
    fun getFareTypeName(
        traveler: Traveler
    ): String? {
        return when (traveler) {
            is Traveler.Human -> traveler.fareTypeDisplayName
            is Traveler.User -> traveler.fareTypeDisplayName
            else -> null.also {
                timber.log.Timber.w("Unable to get fare type for ${traveler::class.simpleName} !")
            }
        }
    }
}
