package com.zalririx.sdk.internal.adapters.https.model.sts

import com.google.gson.annotations.SerializedName

/**
 * The error body of the token service (RFC 6749, section 5.2).
 */
class OpenIdConnectAuthErrorRest(
    @SerializedName("error") val error: String? = null,
    @SerializedName("error_description") val errorDescription: String? = null,
    @SerializedName("error_hint") val errorHint: String? = null,
) {
    @Transient
    var httpCode: Int = -1

    @Transient
    var throwable: Throwable? = null

    companion object {
        /** For a call that got no readable answer: the cause and the HTTP status, -1 without one. */
        @JvmStatic
        fun of(throwable: Throwable, httpCode: Int) = OpenIdConnectAuthErrorRest(errorDescription = throwable.message).also {
            it.httpCode = httpCode
            it.throwable = throwable
        }
    }
}
