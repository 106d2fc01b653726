package com.zalririx.common.data.port

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson maps the "mitaVio" key; the class is kept from shrinking.
 */
@Keep
data class UserPreferencesRest(
    @SerializedName("mitaVio") val mitaVio: MitaVioPreferencesRest,
)
