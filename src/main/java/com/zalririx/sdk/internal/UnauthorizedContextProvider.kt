/*
 * Dagger-style provider assembling an unauthorized context: each get pulls an anonymous HTTP
 * adapter, a device id, token storage and an OpenID Connect authenticator from their providers and
 * passes them to a new DeviceUnauthorizedContext.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.authentication.UnauthorizedContext

internal class UnauthorizedContextProvider(
    private val module: SdkComponents,
    private val anonymousHttpAdapterFactory: AnonymousHttpAdapterProvider,
    private val deviceIdProvider: dagger.internal.Provider<String>,
    private val tokenStorageProvider: dagger.internal.Provider<TokenStorage>,
    private val openIdConnectAuthenticatorProvider: dagger.internal.Provider<OpenIdConnectAuthenticator>
) : dagger.internal.Provider<UnauthorizedContext> {

    override fun get(): UnauthorizedContext {
        val anonymousHttpAdapter: AnonymousHttpAdapter = anonymousHttpAdapterFactory.get()
        val deviceId = deviceIdProvider.get()
        val tokenStorage = tokenStorageProvider.get()
        val openIdConnectAuthenticator = openIdConnectAuthenticatorProvider.get()
        // Arguments are positional, so this order must match the DeviceUnauthorizedContext
        // constructor.
        return DeviceUnauthorizedContext(
            anonymousHttpAdapter, deviceId,
            tokenStorage, openIdConnectAuthenticator
        )
    }
}
