package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.adapters.AnonymousHttpAdapterImpl.Api
import retrofit2.Retrofit

/**
 *  Adapter for the routes that are called without authorization
 */
internal class RetrofitAnonymousHttpAdapter(
    unauthorized: Retrofit,
    bridge: CallbackDispatcher,
): CompatibilityChecker {

    /**
     * The Api is built once from the unauthorized Retrofit, so its calls carry no authorization.
     */
    internal val api: Api = unauthorized.create(Api::class.java)
}
