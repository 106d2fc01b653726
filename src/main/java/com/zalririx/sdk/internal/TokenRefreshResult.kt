package com.zalririx.sdk.internal

import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAccessToken

/**
 * The outcome of a refresh grant at the token service.
 */
internal sealed class TokenRefreshResult

internal class TokenRefreshSuccess(val body: OpenIdConnectAccessToken) : TokenRefreshResult()

internal class TokenRefreshFailure(val error: OpenIdConnectAuthError) : TokenRefreshResult()
