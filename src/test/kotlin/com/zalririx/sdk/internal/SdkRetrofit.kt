@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubs.StubSession

/** A Retrofit on the stand-in that signs each request with the session's token, as the SDK's authorized client does. */
internal fun StubSession.authorizedRetrofit(): Retrofit = Retrofit.Builder().baseUrl(baseUrl).client(http)
    .addConverterFactory(ApiSerializersModule.json.asConverterFactory("application/json".toMediaType()))
    .build()

/** A dispatcher of type [T] that keeps the first callback it gets: its name and argument. */
class Answer<T>(type: Class<T>) {
    private val done = java.util.concurrent.CompletableFuture<Pair<String, Any?>>()

    val dispatcher: T = type.cast(
        java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            when (method.name) {
                "toString" -> type.simpleName
                "hashCode" -> 0
                "equals" -> false
                else -> done.complete(method.name to args?.firstOrNull()).let { null }
            }
        },
    )

    fun get(): Pair<String, Any?> = done.get(10, java.util.concurrent.TimeUnit.SECONDS)
}
