/*
 * Sends the subject token to the STS adapter for validation. The request uses an audience built
 * from the app domain, together with the token's identity-provider hint, the trace ID and the
 * client ID. A successful response stores the token with its expiry and then reports that expiry.
 * An OpenID Connect error is logged and passed to the listener.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.oidc.SubjectToken
import com.zalririx.sdk.api.oidc.TokenExpiry
import com.zalririx.sdk.api.oidc.TokenValidationListener

internal suspend fun StsAuthDependencies.validateOidcToken(
    subjectToken: SubjectToken,
    traceId: String,
    listener: TokenValidationListener,
) {
    when (val state = stsHttpAdapter.validate(
        subjectToken = subjectToken,
        audience = Audience("https://aud.sdk.example/${sdkParameters.appDomain.value}"),
        idPHint = subjectToken.idPHint,
        traceId = traceId,
        clientId = clientId,
    )) {
        is AccessTokenResponse -> {
            DebugLog.debug("OIDCAuthenticator", "validateToken success")
            // The token is stored before the listener is notified, so onSuccess can already read
            // it.
            tokenStorage.storeToken(state.response, state.response.expiresAt)
            listener.onSuccess(TokenExpiry(state.response.expiresAt))
        }
        is OpenIdConnectErrorState -> {
            DebugLog.debug("OIDCAuthenticator", "validateToken failure: ${state.error.description}")
            listener.onFailure(state.error)
        }
    }
}
