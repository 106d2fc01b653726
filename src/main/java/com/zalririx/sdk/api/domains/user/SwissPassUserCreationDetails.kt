/*
 * Carries the request body for creating a user from a SwissPassToken in the same shape as the RMV
 * variant. The create factory sets only the token and language, and @get:JvmName gives Java
 * getters such as swissPassToken2() and swissPassId().
 */
package com.zalririx.sdk.api.domains.user

import com.zalririx.sdk.api.domains.Language
import com.zalririx.sdk.api.services.authentication.SwissPassToken
import com.google.gson.annotations.SerializedName

data class SwissPassUserCreationDetails(
    @SerializedName("swissPassToken")
    @get:JvmName("swissPassToken2")
    val swissPassToken2: SwissPassToken?,

    @SerializedName("language")
    @get:JvmName("language")
    val language: String,

    @SerializedName("swissPassId")
    @get:JvmName("swissPassId")
    val swissPassId: String?,

    @SerializedName("userExtId")
    @get:JvmName("userExtId")
    val userExtId: String?,

    @SerializedName("userId")
    @get:JvmName("userId")
    val userId: String?

) {

    /** Raw token value carried by [swissPassToken2], or null when there is no token. */
    fun swissPassToken() = swissPassToken2?.value

    companion object {
        /**
         * Language is flattened to its languageTag string, and the swissPassId, userExtId and
         * userId fields stay null.
         */
        @JvmStatic
        fun create(swissPassToken: SwissPassToken, language: Language) =
            SwissPassUserCreationDetails(swissPassToken, language.languageTag, null, null, null)
    }

}
