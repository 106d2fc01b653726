package com.zalririx.payment.data.remote

import com.zalririx.payment.data.model.CreateMobilePayPaymentMethodRequest
import com.zalririx.payment.data.model.CreateMobilePayPaymentMethodResponse
import com.zalririx.payment.data.model.MobilePayUserRequest
import com.zalririx.payment.data.model.MobilePayUserResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

internal interface MobilePayApiClient {
    /**
     * The path is relative, so it resolves under any base URL path; userId defaults to "me", so
     * only paymentProfileId is needed.
     */
    @POST("v1/users/{userId}/mobilePay/paymentProfiles/{paymentProfileId}/paymentMethods")
    suspend fun createPaymentMethods(
        @Body request: CreateMobilePayPaymentMethodRequest,
        @Path("paymentProfileId") paymentProfileId: String, // path param
        @Path("userId") userId: String = "me"
    ): CreateMobilePayPaymentMethodResponse

    /**
     * This uses the same paymentMethods segment as createPaymentMethods, but with no profile id in
     * the path.
     */
    @POST("v1/users/{userId}/mobilePay/paymentMethods")
    suspend fun getMobilePayUser(
        @Body request: MobilePayUserRequest,
        @Path("userId") userId: String = "me"
    ): MobilePayUserResponse
}
