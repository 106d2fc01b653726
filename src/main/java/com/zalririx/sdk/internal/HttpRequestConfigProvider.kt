/*
 * Supplies a header-injecting interceptor built from the request configuration's current value.
 * Each get() constructs a new interceptor and fails on a null result.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/** Configure HTTP requests with settings such as specific headers */
internal class HttpRequestConfigProvider(
  val module: SdkComponents,
  val httpRequestConfigProvider: Provider<HttpRequestConfiguration>
) : Provider<HeaderInjectingInterceptor> {
  override fun get(): HeaderInjectingInterceptor =
      Preconditions.checkNotNullFromProvides(HeaderInjectingInterceptor(httpRequestConfigProvider.get()))
}
