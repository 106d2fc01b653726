/*
 * Each get() takes a Retrofit from the authorized provider and returns a new AuthorizedSessionApi
 * wrapping it as the CompanionPassAdapter, after Dagger's non-null check.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

internal class AuthorizedSessionApiProvider(
    private val module: SdkComponents,
    private val retrofitProvider: AuthorizedRetrofitProvider
) : Provider<CompanionPassAdapter> {
    override fun get(): CompanionPassAdapter {
        val retrofit: Retrofit = retrofitProvider.get()

        return Preconditions.checkNotNullFromProvides<CompanionPassAdapter>(AuthorizedSessionApi(retrofit))
    }
}
