/*
 * Builds an AnonymousHttpAdapter from Retrofit and the CallbackDispatcher, backed by
 * RetrofitAnonymousHttpAdapter.
 */
package com.zalririx.sdk.internal

import retrofit2.Retrofit

/** This is used as part of a module. See [SdkComponents]. */
@Suppress("UNUSED_PARAMETER")
internal class AnonymousHttpAdapterProvider(
    module: SdkComponents,
    private val retrofit: dagger.internal.Provider<Retrofit>,
    private val callbackDispatcher: dagger.internal.Provider<CallbackDispatcher>
) : dagger.internal.Provider<AnonymousHttpAdapter> {

    /**
     * Each call resolves both providers again and builds a new adapter, checked as not null.
     */
    override fun get(): AnonymousHttpAdapter = dagger.internal.Preconditions.checkNotNullFromProvides(
        RetrofitAnonymousHttpAdapter(
            retrofit.get(),
            callbackDispatcher.get()
        )
    )
}
