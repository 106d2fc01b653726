package com.zalririx.sdk.internal

import retrofit2.Retrofit

/** This is used as part of a module. See [SdkComponents]. */
@Suppress("UNUSED_PARAMETER")
internal class AnonymousHttpAdapterProvider(
    module: SdkComponents,
    private val retrofit: ni.f_2<Retrofit>,
    private val callbackDispatcher: ni.f_2<CallbackDispatcher>
) : ni.f_2<AnonymousHttpAdapter> {

    /**
     * Each get() constructs a new RetrofitAnonymousHttpAdapter from the current Retrofit and
     * CallbackDispatcher. module is never read.
     */
    override fun get(): AnonymousHttpAdapter = ni.e_2.c(
        RetrofitAnonymousHttpAdapter(
            retrofit.get(),
            callbackDispatcher.get()
        )
    )
}
