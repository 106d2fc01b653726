package com.zalririx.sdk.internal

import com.zalririx.sdk.api.http.AuthorizationStyle

/**
 * What every request of the SDK carries: the app's custom headers and how calls are authorized.
 */
internal class HttpRequestConfiguration {
    val headers: MutableMap<String, String> = mutableMapOf()
    var authorizationStyle: AuthorizationStyle? = null
}
