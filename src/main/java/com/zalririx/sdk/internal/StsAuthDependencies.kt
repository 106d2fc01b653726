package com.zalririx.sdk.internal

import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.api.oidc.ClientId
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import kotlinx.coroutines.CoroutineScope

internal class StsAuthDependencies(
    private val sdkParameters: ZalririxSdkParameters,
    private val tokenStorage: TokenStorage,
    private val zalririxStsHttpAdapter: StsHttpAdapter,
    private val sdkScope: CoroutineScope
) : OpenIdConnectAuthenticator {

    /**
     * The cast runs on every read, so it throws ClassCastException unless the authorization style
     * is an OpenIdConnectAuthorizationStyle.
     */
    private val clientId: ClientId
        get() = (sdkParameters.authorizationStyle as OpenIdConnectAuthorizationStyle).clientId
}
