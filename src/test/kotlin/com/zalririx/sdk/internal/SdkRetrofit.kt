package com.zalririx.sdk.internal

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubs.StubSession

/** A Retrofit on the stand-in that signs each request with the session's token, as the SDK's authorized client does. */
fun StubSession.authorizedRetrofit(): Retrofit = Retrofit.Builder().baseUrl(baseUrl)
    .client(OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request().newBuilder()
        accessToken?.let { request.header("Authorization", "Bearer $it") }
        chain.proceed(request.build())
    }.build())
    .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
    .build()
