package usecase

import app.user.preferences.UserPreferencesRepository

/** Whether the user has smart stop turned on, from the user's preferences. */
class GetSmartStopEnabled(private val userPreferencesRepository: UserPreferencesRepository) {
    suspend operator fun invoke(): Result<Boolean> =
        userPreferencesRepository.getPreferences().map { it.mitaVio.isEnabled }
}
