/*
 * Domain user preferences, built from the wire model by converting its nested mitaVio part.
 */
package com.zalririx.androidkit.sdk.domain.user

import androidx.annotation.Keep

@Keep
data class UserPreferences(
    val mitaVio: MitaVioPreferences
) {
    companion object {

        fun fromRest(rest: UserPreferencesRest): UserPreferences {
            // The nested mapping lives in MitaVioPreferences.fromRest, so new fields there need no
            // change here.
            val mitaVio = MitaVioPreferences.fromRest(rest.mitaVio)

            return UserPreferences(
                mitaVio = mitaVio
            )
        }
    }
}
