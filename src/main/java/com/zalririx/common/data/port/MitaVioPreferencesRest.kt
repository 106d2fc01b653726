/*
 * Wire form of the smart-stop preference; Gson reads the "enabled" key.
 */
package com.zalririx.common.data.port

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MitaVioPreferencesRest(
    @SerializedName("enabled") val enabled: Boolean,
)
