/*
 * Gson wire model carrying the mitaVio flag under the JSON key "enabled".
 */
package com.zalririx.androidkit.sdk.domain.user

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class MitaVioPreferencesRest(
    @SerializedName("enabled")
    val enabled: Boolean
)
