/*
 * Converts an already completed Retrofit token response into a TokenResult and returns it, instead
 * of invoking a lambda as Oauth2TokenCallback does; the error handling follows StsHttpCallback.
 */
package com.zalririx.sdk.internal.adapters.https.model.sts

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import oauth.AuthCallbackResult
import retrofit2.Response
import serialization.JsonSupport

internal object Oauth2TokenResponse {
    fun responseToResult(response: Response<OpenIdConnectAccessTokenRest>): AuthCallbackResult.TokenResult =
        if (response.isSuccessful) {
            AuthCallbackResult.TokenResult.Success(
                OpenIdConnectAccessToken.fromRest(response.body()!!, Instant.now())
            )
        } else {
            val gson = JsonSupport.gson()
            // A missing or empty error body makes fromJson return null, and the elvis turns that
            // into an exception so it reaches the fallback; e.g. a 400 with no body yields
            // of(IllegalStateException, 400).
            val error = try {
                gson.fromJson(
                    response.errorBody()?.string(),
                    OpenIdConnectAuthErrorRest::class.java
                ) ?: throw IllegalStateException("Empty error body")
            } catch (e: java.lang.Exception) {
                OpenIdConnectAuthErrorRest.of(e, response.code())
            }
            AuthCallbackResult.TokenResult.Failure(OpenIdConnectAuthError.fromRest(error))
        }
}
