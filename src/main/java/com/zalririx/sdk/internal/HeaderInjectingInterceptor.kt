package com.zalririx.sdk.internal

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the configured headers to every outgoing request. */
internal class HeaderInjectingInterceptor(
    httpRequestConfiguration: HttpRequestConfiguration
) : Interceptor {

    /**
     * toMap copies the configured headers once, so later changes to the configuration's map do not
     * reach requests.
     */
    @JvmField
    var headers: Map<String, String> = synchronized(this) { httpRequestConfiguration.headers.toMap() }

    /** Replaces the headers that later requests get, as a rotating authorization hands in new ones. */
    fun updateReservedSafeHeaders(newHeaders: Map<String, String>) {
        synchronized(this) { headers = newHeaders.toMap() }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        synchronized(this) {
            // addHeader appends, so a header already on the request keeps its value and gains this
            // one too.
            headers.forEach { (name, value) -> requestBuilder.addHeader(name, value) }
        }
        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
