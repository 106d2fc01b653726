/*
 * Dagger-style provider that creates a new AuthorizedRequestBuilder on every get(). It pulls the
 * context, SDK parameters, both token storages and the token loader from their providers at that
 * moment.
 */
package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import dagger.internal.Preconditions as e_2
import dagger.internal.Provider as f_2

internal class AuthorizedRequestBuilderProvider(private val module: SdkComponents,
  private val contextProvider: f_2<Context>,
  private val parametersProvider: f_2<ZalririxSdkParameters>,
  private val tokenStorage: f_2<TokenStorage>,
  private val oidcTokenStorage: f_2<TokenStorage>,
  private val tokenLoader: f_2<TokenLoader>) : f_2<AuthorizedRequestBuilder> {

  override fun get(): AuthorizedRequestBuilder {
    // checkNotNullFromProvides throws when handed null; a freshly constructed builder always
    // passes.
    return e_2.checkNotNullFromProvides(
        AuthorizedRequestBuilder(
            contextProvider.get(),
            parametersProvider.get(),
            tokenStorage.get(),
            oidcTokenStorage.get(),
            tokenLoader.get()
        )
    )
  }
}
