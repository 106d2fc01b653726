/*
 * Retrofit endpoint that fetches the info document from v2/info as an InfoDto.
 */
package com.zalririx.common.data.info.remote

import com.zalririx.common.data.info.model.InfoDto
import retrofit2.http.GET

interface InfoApiClient {
    @GET("v2/info")
    suspend fun getInfo(): InfoDto
}
