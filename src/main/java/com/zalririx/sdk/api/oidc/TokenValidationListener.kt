package com.zalririx.sdk.api.oidc

/**
 * Hears how the exchange of a subject token goes: started, then succeeded or failed.
 */
interface TokenValidationListener {
    fun onValidating(subjectToken: SubjectToken)

    fun onSuccess(tokenExpiry: TokenExpiry)

    fun onFailure(error: OpenIdConnectAuthError)
}
