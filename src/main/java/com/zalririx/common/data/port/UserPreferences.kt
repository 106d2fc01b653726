/*
 * Domain preferences for the current user, mapped from the REST form; only the smart-stop section
 * is held.
 */
package com.zalririx.common.data.port

import androidx.annotation.Keep

@Keep
data class UserPreferences(val mitaVio: MitaVioPreferences) {
    companion object {
        /**
         * Nested smart-stop data is converted through MitaVioPreferences.fromRest.
         */
        fun fromRest(rest: UserPreferencesRest): UserPreferences {
            return UserPreferences(
                mitaVio = MitaVioPreferences.fromRest(rest.mitaVio),
            )
        }
    }
}
