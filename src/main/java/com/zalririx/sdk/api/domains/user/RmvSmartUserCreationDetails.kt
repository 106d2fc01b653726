/*
 * Carries the request body for creating a user from an RmvSmartToken. The create factory fills
 * only the token and language, leaving the three id fields null. Every getter is renamed with
 * @get:JvmName, so Java sees rmvSmartToken2() and language() instead of getX() methods.
 */
package com.zalririx.sdk.api.domains.user

import com.zalririx.sdk.api.domains.Language
import com.zalririx.sdk.api.services.authentication.RmvSmartToken
import com.google.gson.annotations.SerializedName

data class RmvSmartUserCreationDetails(
    @SerializedName("rmvSmartToken")
    @get:JvmName("rmvSmartToken2")
    val rmvSmartToken2: RmvSmartToken?,

    @SerializedName("language")
    @get:SerializedName("language")
    @get:JvmName("language")
    val language: String,

    @SerializedName("rmvSmartCustomerId")
    @get:SerializedName("rmvSmartCustomerId")
    @get:JvmName("rmvSmartCustomerId")
    val rmvSmartCustomerId: String?,

    @SerializedName("userExtId")
    @get:SerializedName("userExtId")
    @get:JvmName("userExtId")
    val userExtId: String?,

    @SerializedName("userId")
    @get:SerializedName("userId")
    @get:JvmName("userId")
    val userId: String?

) {

    /** Raw token value carried by [rmvSmartToken2], or null when there is no token. */
    fun rmvSmartToken() = rmvSmartToken2?.component1()

    companion object {
        // @JvmStatic lets Java call create on the class itself, and language is stored as its
        // languageTag string rather than as the Language object.
        @JvmStatic
        fun create(rmvSmartToken: RmvSmartToken, language: Language) =
            RmvSmartUserCreationDetails(rmvSmartToken, language.languageTag, null, null, null)
    }

}
