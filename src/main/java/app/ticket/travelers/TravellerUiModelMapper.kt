/*
 * Builds the small traveler model that holds the class level and the additional-check flag. Only
 * humans and users have a class level; other kinds log at debug level and get null.
 */
package app.ticket.travelers

import com.zalririx.common.domain.model.Traveler
import com.zalririx.ticket.ui.model.TravellerUiModel

internal class TravellerUiModelMapper {

    fun toUiModel(traveler: Traveler): TravellerUiModel {
        val classLevel = when (traveler) {
            is Traveler.Human -> traveler.classLevel
            is Traveler.User -> traveler.classLevel
            else -> null.also {
                timber.log.Timber.d("Unable to get class level for ${traveler::class.simpleName} !")
            }
        }
        // The additional-check flag is read the same way for every traveler kind.
        val isAdditionalCheckRequired = traveler.isAdditionalCheckRequired
        return TravellerUiModel(
            isAdditionalCheckRequired = isAdditionalCheckRequired,
            classLevel = classLevel,
        )
    }
}
