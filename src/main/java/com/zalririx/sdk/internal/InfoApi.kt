/*
 * A Retrofit interface with a suspending GET of info that sends the caller's User-Agent header and
 * returns the raw response.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.json.InfoRest

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

internal interface InfoApi {
    @GET("info")
    suspend fun getInfo(
        @Header("User-Agent") userAgent: String,
    ): Response<InfoRest>
}
