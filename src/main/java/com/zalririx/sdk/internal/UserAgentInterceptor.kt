/*
 * Adds User-Agent and X-App-Domain headers to each OkHttp request from the current SDK parameters.
 * updateSdkParameters can replace those parameters, and later requests then use the new values.
 */
package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import com.zalririx.sdk.internal.domains.UserAgentFactory
import okhttp3.Interceptor
import okhttp3.Response

/** OkHttp element for setting the `User-Agent` and `X-App-Domain` request headers. */
internal class UserAgentInterceptor(
    val context: Context,
    zalririxSdkParameters: ZalririxSdkParameters
) : Interceptor {

  lateinit var sdkParameters: ZalririxSdkParameters

  init {
    this.sdkParameters = zalririxSdkParameters
  }

  fun updateSdkParameters(parameters: ZalririxSdkParameters) {
    sdkParameters = parameters
  }

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val requestBuilder = request.newBuilder()
    if (::sdkParameters.isInitialized) {
      // The User-Agent is rebuilt for every request. addHeader appends, so any User-Agent the
      // caller already set stays alongside this one.
      requestBuilder.addHeader(
          "User-Agent",
          UserAgentFactory.userAgent(context, sdkParameters).value)
      requestBuilder.addHeader("X-App-Domain", sdkParameters.appDomain.value)
      return chain.proceed(requestBuilder.build())
    }

    return chain.proceed(chain.request())
  }
}
