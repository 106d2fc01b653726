/*
 * Declares a Retrofit endpoint that posts an authentication template, with format and channel as
 * query parameters, and returns a token response.
 */
package com.zalririx.login.data.remote

import com.zalririx.login.data.model.AuthenticationTemplateRequest
import com.zalririx.login.data.model.AuthenticationTokenResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthenticationApiClient
{
    // With no leading slash, Retrofit resolves this path under the base URL's own path.
    @POST("v1/login/otps")
    suspend fun getAuthenticationToken(
        @Query("format") format: String,
        @Query("channel") channel: String,
        @Body request:AuthenticationTemplateRequest,
    ): AuthenticationTokenResponse
}
