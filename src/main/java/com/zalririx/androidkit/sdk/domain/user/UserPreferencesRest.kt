package com.zalririx.androidkit.sdk.domain.user

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Wire model for user preferences; SerializedName pins the JSON key to "mitaVio".
 */
@Keep
data class UserPreferencesRest(
    @SerializedName("mitaVio")
    val mitaVio: MitaVioPreferencesRest
)
