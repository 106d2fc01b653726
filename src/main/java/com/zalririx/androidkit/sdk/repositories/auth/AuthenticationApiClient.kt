/*
 * Retrofit interface that posts a one-time-password request body and returns the converted
 * response.
 */
package com.zalririx.androidkit.sdk.repositories.auth

import com.zalririx.androidkit.sdk.repositories.auth.model.OneTimePasswordRequest
import com.zalririx.androidkit.sdk.repositories.auth.otp.OneTimePasswordTemplate

import retrofit2.http.Body
import retrofit2.http.POST

internal interface AuthenticationApiClient {
    /**
     * The channel and format query values are fixed for every call.
     */
    @POST("v1/login/otps?channel=sms&format=6digit")
    suspend fun requestOneTimePassword(@Body requestBody: OneTimePasswordRequest): OneTimePasswordTemplate
}
