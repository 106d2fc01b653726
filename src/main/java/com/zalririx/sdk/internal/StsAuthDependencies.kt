/*
 * Bundles SDK parameters, token storage, the sts HTTP adapter and the SDK scope for OpenID Connect
 * authentication. clientId is re-read on every access and throws unless the authorization style is
 * OpenIdConnectAuthorizationStyle.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.api.oidc.ClientId
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import kotlinx.coroutines.CoroutineScope

internal class StsAuthDependencies(
    internal val sdkParameters: ZalririxSdkParameters,
    internal val tokenStorage: TokenStorage,
    internal val stsHttpAdapter: StsHttpAdapter,
    internal val sdkScope: CoroutineScope
) : OpenIdConnectAuthenticator {

    internal val clientId: ClientId
        get() = (sdkParameters.authorizationStyle as OpenIdConnectAuthorizationStyle).clientId
}
