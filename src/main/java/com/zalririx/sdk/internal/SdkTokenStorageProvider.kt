/*
 * Dagger provider that picks the token storage from the SDK parameters: an
 * OpenIdConnectAuthorizationStyle gets the OpenID Connect storage, and any other style gets the
 * default storage.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle

internal class SdkTokenStorageProvider(
    private val parametersModule: SdkComponents,
    private val sdkParametersModule: SdkParametersProvider,
    private val tokenStorageProvider: dagger.internal.Provider<TokenStorage>,
    private val openIdConnectTokenStorageProvider: dagger.internal.Provider<TokenStorage>,
) : dagger.internal.Provider<TokenStorage> {

    override fun get(): TokenStorage {
        val parameters = sdkParametersModule.get()
        // Both storage providers are resolved on every call, whichever one is returned.
        val tokenStorage = tokenStorageProvider.get()
        val openIdConnectTokenStorage = openIdConnectTokenStorageProvider.get()
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            when (parameters.authorizationStyle) {
                is OpenIdConnectAuthorizationStyle -> openIdConnectTokenStorage
                else -> tokenStorage
            }
        )
    }
}
