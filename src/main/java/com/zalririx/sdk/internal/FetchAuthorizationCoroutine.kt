/*
 * Suspend function object that asks the STS HTTP adapter for an authorization, using the tracker
 * token and the client id of the SDK's configured authorization style.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.http.AuthorizationStyle
import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle

internal class FetchAuthorizationCoroutine(private val service: RefreshableTokenLoader, private val trackerToken: String) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val authorizationStyle: AuthorizationStyle = this.service.sdkParameters.getAuthorizationStyle()
        // The cast throws ClassCastException unless the configured style is OpenID Connect, the
        // style that supplies the client id.
        val openIdConnectAuthorizationStyle: OpenIdConnectAuthorizationStyle = authorizationStyle as OpenIdConnectAuthorizationStyle
        return this.service.stsHttpAdapter.fetchAuthorization(this.trackerToken, openIdConnectAuthorizationStyle.getClientId())
    }
}
