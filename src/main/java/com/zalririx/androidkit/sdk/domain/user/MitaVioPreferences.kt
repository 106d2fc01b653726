/*
 * Domain model for the mitaVio preference, made either as a disabled default or from the wire
 * model's enabled flag.
 */
package com.zalririx.androidkit.sdk.domain.user

import androidx.annotation.Keep

@Keep
data class MitaVioPreferences(
    val enabled: Boolean
) {
    companion object {

        fun createDefault() = MitaVioPreferences(enabled = false)

        fun fromRest(rest: MitaVioPreferencesRest) =
            MitaVioPreferences(
                enabled = rest.enabled
            )
    }
}
