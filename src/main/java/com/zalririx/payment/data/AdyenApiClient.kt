/*
 * Declares the Retrofit endpoints for the Adyen flow, each a suspending POST with a JSON body
 * whose path starts at the client host's root.
 */
package com.zalririx.payment.data

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.POST

interface AdyenApiClient {
    /**
     * Returns raw Gson JSON, which AvailablePaymentMethodsResponse.fromJson can parse.
     */
    @POST("/v2/users/me/adyen/paymentMethods")
    suspend fun getAvailablePaymentMethods(
        @Body request: AvailablePaymentMethodsRequest
    ): JsonObject

    @POST("/v2/users/me/adyen/payments")
    suspend fun getAdditionalPaymentDetails(@Body request: JsonElement): PaymentsResponse

    @POST("/v2/users/me/adyen/payments/details")
    suspend fun sendPaymentDetails(@Body request: JsonElement): PaymentsResponse
}
