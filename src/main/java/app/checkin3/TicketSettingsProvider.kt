/*
 * Decides the ticket class level from the app config: FIXED_SECOND and FIXED_FIRST force that
 * level, and AVAILABLE uses the user's default class level.
 */
package app.checkin3

import app.repository.CommunitiesRepository
import repository.UserDetailsRepository
import com.zalririx.common.domain.model.ClassLevelRequirement
import com.zalririx.common.domain.model.TicketSettings
import com.zalririx.common.domain.model.UserClassLevel
import kotlinx.coroutines.flow.first

class TicketSettingsProvider(
    private val communitiesRepository: CommunitiesRepository,
    private val userDetailsRepository: UserDetailsRepository,
) {
    /**
     * A default of FIRST stays FIRST; any other level, missing details or a failed load gives
     * SECOND, so only these two levels are returned.
     */
    private suspend fun getUserClassLevel(): UserClassLevel =
        userDetailsRepository.getUserDetails().getOrNull()?.defaultClassLevel
            ?.let { if (it == UserClassLevel.FIRST) UserClassLevel.FIRST else UserClassLevel.SECOND }
            ?: UserClassLevel.SECOND

    suspend fun getTicketSettings(): TicketSettings {
        // first() suspends until the config flow emits, and reads only that first value.
        val appConfig = communitiesRepository.observeAppConfig().first()
        val classLevel = when (appConfig.classLevelRequirement) {
            ClassLevelRequirement.FIXED_SECOND -> UserClassLevel.SECOND
            ClassLevelRequirement.FIXED_FIRST -> UserClassLevel.FIRST
            ClassLevelRequirement.AVAILABLE -> getUserClassLevel()
        }
        return TicketSettings(classLevel)
    }
}
