/*
 * Domain form of the smart-stop preference, built from its REST counterpart by copying the enabled
 * flag.
 */
package com.zalririx.common.data.port

import androidx.annotation.Keep

@Keep
data class MitaVioPreferences(
    val isEnabled: Boolean,
) {
    companion object {
        fun fromRest(rest: MitaVioPreferencesRest): MitaVioPreferences {
            return MitaVioPreferences(
                isEnabled = rest.enabled,
            )
        }
    }
}
