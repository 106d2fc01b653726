/*
 * Builds authorized API request templates: each call assembles headers and a URL from the current
 * SDK parameters. The token source follows the authorization style: OpenID Connect uses the OIDC
 * storage plus the token loader, and other styles use the plain token storage. updateSdkParameters
 * swaps the parameters, and so the storage choice, for all later builds.
 */
package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.api.services.http.ZalririxApiRequestBuilder
import com.zalririx.sdk.api.services.http.ZalririxApiRequestTemplate
import com.zalririx.sdk.api.services.http.ResourcePath
import com.zalririx.sdk.api.services.http.UrlQueryParams
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import com.zalririx.sdk.internal.domains.UserAgentFactory

internal class AuthorizedRequestBuilder(private val context: Context,
    private var sdkParameters: ZalririxSdkParameters,
    private val tokenStorage: TokenStorage,
    private val oidcTokenStorage: TokenStorage,
    private val tokenLoader: TokenLoader) : ZalririxApiRequestBuilder {

  private suspend fun fetchHeaders(additionalHeaders: Map<String, String>?): MutableMap<String, String> {
    val headers = mutableMapOf<String, String>()
    val storage = if (sdkParameters.authorizationStyle is OpenIdConnectAuthorizationStyle)
          oidcTokenStorage
        else tokenStorage
    val token = storage.getToken()
    // A stored token goes in as its raw value, without the Bearer prefix that loaded OIDC tokens
    // get below. When the storage holds no token, no Authorization header is set at this step.
    token?.let { headers["Authorization"] = it.value() }
    UserAgentFactory.userAgent(context, sdkParameters).let {
      headers["User-Agent"] = it.value
    }
    headers["X-App-Domain"] = sdkParameters.appDomain.value
    // Caller headers go in after these three, so they can override Authorization, User-Agent and
    // X-App-Domain. A loaded OIDC token still replaces Authorization after them.
    additionalHeaders?.let { headers.putAll(it) }
    // With OpenID Connect, a freshly loaded access token replaces the stored one
    if (sdkParameters.authorizationStyle is OpenIdConnectAuthorizationStyle) {
      (tokenLoader as RefreshableTokenLoader).prepareToken()?.let {
        headers["Authorization"] = "Bearer ${it.value()}"
      }
    }
    return headers
  }

  /**
   * Plain concatenation with no separator added: server URL, then path, then the query string of
   * params, or nothing when params is null.
   */
  private fun buildUrl(path: ResourcePath, params: UrlQueryParams?): String =
      sdkParameters.zalririxServerUrl + path.value + (params?.toQueryString() ?: "")

  fun updateSdkParameters(parameters: ZalririxSdkParameters) {
    sdkParameters = parameters
  }

  override suspend fun buildWithValidCredentials(
      resourcePath: ResourcePath,
      urlQueryParams: UrlQueryParams?,
      additionalHeaders: Map<String, String>?
  ): ZalririxApiRequestTemplate {
    val headers = fetchHeaders(additionalHeaders)
    val url = buildUrl(resourcePath, urlQueryParams)

    return ZalririxApiRequestTemplate(url, headers)
  }
}
