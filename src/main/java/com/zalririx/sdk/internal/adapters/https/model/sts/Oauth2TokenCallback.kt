/*
 * Adapts the shared STS HTTP callback to token requests, turning each outcome into a TokenResult
 * handed to the supplied lambda; failures go through the same error conversion as revocation.
 */
package com.zalririx.sdk.internal.adapters.https.model.sts

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import oauth.AuthCallbackResult

internal class Oauth2TokenCallback(
    private val result: (AuthCallbackResult.TokenResult) -> Unit
) : StsHttpCallback<OpenIdConnectAccessTokenRest>() {

    override fun onSuccess(response: OpenIdConnectAccessTokenRest) {
        // The receipt time is read here, when the callback runs, and passed to fromRest together
        // with the REST token.
        result.invoke(
            AuthCallbackResult.TokenResult.Success(
                OpenIdConnectAccessToken.fromRest(
                    response,
                    Instant.now()
                )
            )
        )
    }

    override fun onFailure(errorResponse: OpenIdConnectAuthErrorRest) {
        result.invoke(
            AuthCallbackResult.TokenResult.Failure(
                OpenIdConnectAuthError.fromRest(errorResponse)
            )
        )
    }
}
