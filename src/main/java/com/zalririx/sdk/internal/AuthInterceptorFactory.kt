/*
 * Supplies a new OkHttp Interceptor on every get call, choosing it by the authorization style in
 * the SDK parameters.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import okhttp3.Interceptor

internal class AuthInterceptorFactory(
  private val module: SdkComponents,
  private val parameters: SdkParametersProvider,
  private val tokenStorage: dagger.internal.Provider<TokenStorage>,
  private val requestConfig: dagger.internal.Provider<HttpRequestConfiguration>,
  private val tokenLoader: dagger.internal.Provider<TokenLoader>,
) : dagger.internal.Provider<Interceptor> {
  override fun get(): Interceptor {
    val config: ZalririxSdkParameters = parameters.get()
    val storage = tokenStorage.get()
    val configuration = requestConfig.get()
    val loader = tokenLoader.get()
    // An OpenIdConnectAuthorizationStyle, or any subtype of it since the check uses is, gets an
    // OidcAuthInterceptor over the token loader. Every other style gets a TokenOwner over token
    // storage and request configuration.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
      when (config.authorizationStyle) {
        is OpenIdConnectAuthorizationStyle -> OidcAuthInterceptor(loader)
        else -> TokenOwner(storage, configuration)
      }
    )
  }
}
