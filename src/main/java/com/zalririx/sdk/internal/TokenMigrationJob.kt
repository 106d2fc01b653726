package com.zalririx.sdk.internal

import com.zalririx.sdk.api.oidc.ClientId
import com.zalririx.sdk.api.oidc.SubjectToken
import kotlinx.coroutines.CoroutineScope

/**
 * Exchanges the stored user token for an OpenID Connect token and keeps the new token in the OIDC
 * storage, whose listeners then hear of it. A refused exchange is only logged.
 */
internal class TokenMigrationJob(
    private val stsAuthenticator: StsHttpAdapter,
    private val subjectToken: SubjectToken,
    private val migrationSupport: OidcMigrationSupportImpl,
    private val deviceId: String,
    private val clientId: ClientId,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The app domain is appended directly to the fixed prefix, with no separator added.
        val audience = Audience("https://aud.transit-sdk.example/" + migrationSupport.sdkParameters.appDomain.value)
        when (val state = stsAuthenticator.validate(subjectToken, audience, subjectToken.idPHint, deviceId, clientId)) {
            is AccessTokenResponse -> migrationSupport.oidcTokenStorage.storeToken(state.response, state.response.expiresAt)
            is OpenIdConnectErrorState ->
                DebugLog.warning("OpenIDConnectMigrationSupport", "validateToken failure: ${state.error.description}")
        }
    }
}
