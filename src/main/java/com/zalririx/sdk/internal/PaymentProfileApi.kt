/*
 * Retrofit declarations for the current user's payment profiles and the payment methods inside one
 * profile. Each call is a suspend function returning a retrofit2 Response, so a non-2xx reply does
 * not throw and callers must read the status and body themselves. Paths are relative to the
 * Retrofit base URL, and the braces in them are filled from the @Path arguments.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodDraft
import com.zalririx.sdk.api.domains.user.payment.PaymentProfile
import com.zalririx.sdk.internal.adapters.https.model.PaymentProfilesCreationRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodsOrderingRest

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

internal interface PaymentProfileApi {

    /**
     * Creation posts a typed creation body to the v2 path, while createPaymentProfileFromDraft
     * posts a plain string map to the v1 path.
     */
    @POST("v2/users/me/paymentProfiles")
    suspend fun createPaymentProfile(@Body paymentProfilesCreationRest: PaymentProfilesCreationRest): Response<PaymentProfile>

    @GET("v1/users/me/paymentProfile")
    suspend fun getPaymentProfile(): Response<PaymentProfile>

    @GET("v1/users/me/paymentProfiles/active")
    suspend fun getActivePaymentProfile(): Response<PaymentProfile>

    @GET("v1/users/me/paymentProfiles")
    suspend fun listPaymentProfiles(): Response<List<PaymentProfile>>

    @PUT("v1/users/me/paymentProfiles/{paymentProfileId}/active")
    suspend fun activatePaymentProfile(@Path("paymentProfileId") paymentProfileId: String): Response<PaymentProfile>

    @POST("v1/users/me/paymentProfiles/{paymentProfileId}/paymentMethods")
    suspend fun addPaymentMethod(
        @Path("paymentProfileId") paymentProfileId: String,
        @Body paymentMethodDraft: PaymentMethodDraft
    ): Response<PaymentMethod>

    /**
     * The new ordering is sent to paymentProcessingConfig, and the reply lists the payment methods
     * in their new order.
     */
    @PUT("v1/users/me/paymentProfiles/{paymentProfileId}/paymentProcessingConfig")
    suspend fun updatePaymentMethodOrdering(
        @Path("paymentProfileId") paymentProfileId: String,
        @Body paymentMethodsOrdering: PaymentMethodsOrderingRest
    ): Response<List<PaymentMethod>>

    /**
     * The reply body stays a raw ResponseBody, since no model is parsed from it.
     */
    @DELETE("v1/users/me/paymentProfiles/{paymentProfileId}/paymentMethods/{paymentMethodId}")
    suspend fun deletePaymentMethod(
        @Path("paymentProfileId") paymentProfileId: String,
        @Path("paymentMethodId") paymentMethodId: String
    ): Response<ResponseBody>

    @POST("v1/users/me/paymentProfiles")
    suspend fun createPaymentProfileFromDraft(
        @Body draft: Map<String, @JvmSuppressWildcards String>
    ): Response<PaymentProfile>
}
