/*
 * Holds an OAuth token response for Gson, mapping the snake_case JSON keys to fields, with
 * timestamp defaulting to the creation time in milliseconds.
 */
package ch.sbb.auth

import com.google.gson.annotations.SerializedName

data class Token(
    @SerializedName("access_token") val accessToken: String? = "",
    @SerializedName("token_type") val tokenType: String? = "",
    @SerializedName("expires_in") val expiresInSeconds: Long? = 0,
    @SerializedName("refresh_token") val refreshToken: String? = "",
    @SerializedName("scope") val scope: String? = "",
    @SerializedName("timestamp") val timestampMillis: Long? = System.currentTimeMillis(),
    @SerializedName("id_token") val idToken: String? = ""
)
