/*
 * Validates a subject token against an audience derived from the app domain, passing the token's
 * own identity-provider hint, and on success notifies the OIDC token storage's listeners; a
 * failure is only logged.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.oidc.ClientId
import com.zalririx.sdk.api.oidc.SubjectToken

private suspend fun OidcMigrationSupportImpl. validateToken(
    subjectToken: SubjectToken,
    requestId: String,
    clientId: ClientId,
) {
    // The app domain value is appended directly to a fixed prefix with no separator added.
    val audience = Audience(audience = "https://aud.transit-sdk.example/" + sdkParameters.appDomain.value)
    val result =
        tokenValidator.validate(
            subjectToken = subjectToken,
            audience = audience,
            idPHint = subjectToken.idPHint,
            requestId = requestId,
            clientId = clientId,
        )
    when (result) {
        is TokenExchangeResult.Success -> {
            DebugLog.debug(OidcLogTags.VALIDATION,"validateToken success")
            oidcTokenStorage.notifyTokenListeners(result.response)
        }
        is TokenExchangeResult.Failure -> {
            DebugLog.warning(OidcLogTags.VALIDATION,"validateToken failure: ${result.error.description}")
        }
    }
}
