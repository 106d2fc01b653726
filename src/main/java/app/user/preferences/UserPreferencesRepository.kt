package app.user.preferences

import com.zalririx.common.data.port.MitaVioPreferences
import com.zalririx.common.data.port.UserPreferences

/** The user's preferences at the backend (smart stop), kept once loaded, and whether the account is blocked. */
interface UserPreferencesRepository {
    suspend fun isBlocked(): Boolean

    suspend fun updateMitaVio(enabled: Boolean): Result<MitaVioPreferences>

    suspend fun getPreferences(): Result<UserPreferences>

    fun clear()
}
