package com.zalririx.payment.data.remote

import com.zalririx.payment.data.model.EvdedorPlusSessionIdResponse
import com.zalririx.payment.data.model.CreateEvdedorPaymentMethodRequest
import com.zalririx.payment.data.model.CreateEvdedorPaymentMethodResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

internal interface EvdedorPlusApiClient {
    /**
     * The path is relative, so it resolves under any base URL path; userId defaults to "me".
     */
    @POST("v1/users/{userId}/evdedorPlus/paymentProfiles/{paymentProfileId}/paymentMethods")
    suspend fun createPaymentMethods(
        @Body request: CreateEvdedorPaymentMethodRequest,
        @Path("paymentProfileId") paymentProfileId: String,
        @Path("userId") userId: String = "me"
    ): CreateEvdedorPaymentMethodResponse

    /**
     * The leading slash resolves against the base URL's host root, dropping any base path, unlike
     * createPaymentMethods.
     */
    @POST("/v1/users/{userId}/evdedorPlus/session")
    suspend fun getEvdedorPlusSession(
        @Path("userId") userId: String = "me"
    ): EvdedorPlusSessionIdResponse
}
