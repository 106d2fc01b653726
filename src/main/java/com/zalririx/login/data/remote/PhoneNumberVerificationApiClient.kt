/*
 * Declares suspending Retrofit calls on a user's notificationPhone resource: one posts to its
 * verification endpoint and returns a token response, and the other replaces the number with a PUT
 * that carries a verification request.
 */
package com.zalririx.login.data.remote

import com.zalririx.login.data.model.phonenumberverification.PhoneNumberVerificationTokenRequest
import com.zalririx.login.data.model.phonenumberverification.PhoneNumberVerificationTokenResponse
import com.zalririx.login.data.model.phonenumberverification.UpdateNotificationPhoneNumberWithVerificationRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface PhoneNumberVerificationApiClient
{
    // The defaulted userId comes before request, so callers who rely on "me" must pass request by
    // name.
    @POST("v3/users/{userId}/notificationPhone/verification")
    suspend fun getPhoneNumberVerificationToken(
        @Path("userId") userId: String = "me",
        @Body request: PhoneNumberVerificationTokenRequest,
    ): PhoneNumberVerificationTokenResponse

    @PUT("v3/users/{userId}/notificationPhone")
    suspend fun updateNotificationPhoneNumberWithVerification(
        @Path("userId") userId: String = "me",
        @Body request: UpdateNotificationPhoneNumberWithVerificationRequest,
    )
}
