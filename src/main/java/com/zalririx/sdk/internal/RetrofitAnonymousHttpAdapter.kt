package com.zalririx.sdk.internal

import retrofit2.Retrofit

/**
 *  Adapter for the routes that are called without authorization
 */
internal class RetrofitAnonymousHttpAdapter(
    unauthorized: Retrofit,
    bridge: CallbackDispatcher,
): AnonymousHttpAdapter {

    /**
     * The Api is built once from the unauthorized Retrofit, so its calls carry no authorization.
     */
    internal val api: InfoApi = unauthorized.create(InfoApi::class.java)
}
