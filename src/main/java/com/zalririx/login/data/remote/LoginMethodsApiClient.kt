/*
 * Declares suspending Retrofit calls to create, list and delete a user's login methods and to
 * request an email OTP; a non-success HTTP status comes back as an exception from the call rather
 * than as a return value.
 */
package com.zalririx.login.data.remote

import com.zalririx.login.data.model.AuthenticationTokenResponse
import com.zalririx.login.data.model.LoginMethodResponse
import com.zalririx.login.data.model.LoginMethodsRequest
import com.zalririx.login.data.model.email.CreateOtpRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LoginMethodsApiClient
{
    // The leading slash makes Retrofit resolve from the host root and ignore any base URL path;
    // leaving out userId sends the literal segment "me".
    @POST("/v1/users/{userId}/loginMethods")
    suspend fun createLoginMethod(
        @Body request: LoginMethodsRequest,
        @Path("userId") userId: String = "me",
    )

    @GET("/v1/users/{userId}/loginMethods")
    suspend fun getLoginMethods(
        @Path("userId") userId: String = "me",
    ): LoginMethodResponse

    @POST("/v1/verification/otps")
    suspend fun requestEmailOtp(
        @Query("format") format: String,
        @Query("channel") channel: String,
        @Body request: CreateOtpRequest,
    ): AuthenticationTokenResponse

    // Unlike the other calls here, userId has no default and must be given.
    @DELETE("/v1/users/{userId}/loginMethods/{loginMethodId}")
    suspend fun deleteLoginMethod(
        @Path("loginMethodId") loginMethodId: String,
        @Path("userId") userId: String,
    )
}
