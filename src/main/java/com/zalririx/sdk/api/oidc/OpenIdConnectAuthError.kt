package com.zalririx.sdk.api.oidc

import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAuthErrorRest

/**
 * An OAuth 2.0 error from the token service: its [type] (such as `invalid_grant`), [description]
 * and [hint]; or, when the service gave no answer, the [throwable] and HTTP status [httpCode].
 */
data class OpenIdConnectAuthError(
    val type: String?,
    val description: String?,
    val hint: String?,
    val httpCode: Int,
    val throwable: Throwable?,
) {
    /** An invalid grant means the user's token can no longer be refreshed: the user is logged out. */
    fun isCausingLogout(): Boolean = type == "invalid_grant"

    companion object {
        @JvmStatic
        fun fromRest(rest: OpenIdConnectAuthErrorRest): OpenIdConnectAuthError =
            OpenIdConnectAuthError(rest.error, rest.errorDescription, rest.errorHint, rest.httpCode, rest.throwable)
    }
}
