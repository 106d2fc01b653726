/*
 * Calls the token service for token exchange, refresh and revocation. validate and refresh both go
 * through tokenCall, which turns a Retrofit response into a success or failure value chosen by the
 * caller, so their errors are handled the same way. revokeToken reports only whether the call
 * succeeded.
 */
package com.zalririx.sdk.internal

import com.google.gson.Gson
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.oidc.ClientId
import com.zalririx.sdk.api.oidc.IdPHint
import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import com.zalririx.sdk.api.oidc.SubjectToken
import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAccessToken
import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAccessTokenRest
import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAuthErrorRest
import retrofit2.Response
import retrofit2.Retrofit

/**
 * The token service through [OpenIdConnectApi], on a Retrofit whose base URL is the service's.
 * A failed call, answered or not, becomes an [OpenIdConnectAuthError].
 */
internal class StsAuthenticator(retrofit: Retrofit) : StsHttpAdapter {

    /**
     * The API proxy is created once per authenticator, and all three calls use it.
     */
    private val api: OpenIdConnectApi = retrofit.create(OpenIdConnectApi::class.java)

    override suspend fun validate(
        subjectToken: SubjectToken,
        audience: Audience,
        idPHint: IdPHint,
        traceId: String,
        clientId: ClientId,
    ): OidcAuthState = tokenCall(::AccessTokenResponse, ::OpenIdConnectErrorState) {
        // The subject token goes in the password field; no username is sent with a token exchange.
        api.requestAccessTokenByPassword(
            TOKEN_EXCHANGE_GRANT, "", subjectToken.value, audience.value, SCOPE,
            subjectToken.type.urn, idPHint.value, traceId, clientId.value,
        )
    }

    /**
     * Because refresh goes through tokenCall, a thrown exception or a non-2xx reply becomes a
     * TokenRefreshFailure and does not propagate.
     */
    override suspend fun refresh(refreshToken: String, clientId: ClientId): TokenRefreshResult =
        tokenCall(::TokenRefreshSuccess, ::TokenRefreshFailure) {
            api.refreshAccessToken(REFRESH_GRANT, clientId.value, refreshToken)
        }

    override suspend fun revokeToken(token: String, tokenTypeHint: String, clientId: ClientId): Boolean =
        try {
            // The body is closed to free the connection; only the HTTP status decides the result.
            api.revokeRefreshToken(clientId.value, token).also { it.body()?.close() }.isSuccessful
        } catch (e: Exception) {
            // Every exception is logged and returned as false, so callers cannot tell a failed
            // request from a refused revocation.
            DebugLog.errorWithThrowable(TAG, "revoke failed: ${e.message}", e)
            false
        }

    /** The token is stamped with the time its answer arrived. */
    private suspend fun <T> tokenCall(
        success: (OpenIdConnectAccessToken) -> T,
        failure: (OpenIdConnectAuthError) -> T,
        call: suspend () -> Response<OpenIdConnectAccessTokenRest>,
    ): T {
        val response = try {
            call()
        } catch (e: Exception) {
            // With no reply to read, the error carries -1 as its HTTP code.
            return failure(OpenIdConnectAuthError.fromRest(OpenIdConnectAuthErrorRest.of(e, -1)))
        }
        val body = response.body()
        // A 2xx reply whose body is null falls through to the error path below.
        if (response.isSuccessful && body != null) {
            return success(OpenIdConnectAccessToken.fromRest(body, Instant.now()))
        }
        val error = try {
            // A missing error body (the !!) or JSON that cannot be parsed throws, and the catch
            // below handles it.
            Gson().fromJson(response.errorBody()!!.string(), OpenIdConnectAuthErrorRest::class.java)
                .also { it.httpCode = response.code() }
        } catch (e: Exception) {
            // The reply's real status is kept: a 500 with an HTML body still reports 500.
            OpenIdConnectAuthErrorRest.of(e, response.code())
        }
        return failure(OpenIdConnectAuthError.fromRest(error))
    }

    private companion object {
        const val TAG = "StsAuthenticator"
        const val TOKEN_EXCHANGE_GRANT = "urn:ietf:params:oauth:grant-type:token-exchange"
        const val REFRESH_GRANT = "refresh_token"
        const val SCOPE = "openid"
    }
}
