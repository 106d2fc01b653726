/*
 * Wraps an OpenID Connect access token response as one OidcAuthState variant.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAccessToken

internal class AccessTokenResponse(
    val response: OpenIdConnectAccessToken,
) : OidcAuthState()
