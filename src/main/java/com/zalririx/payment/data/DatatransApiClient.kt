/*
 * Declares one suspending Retrofit POST that fetches a payment token, with the region id placed in
 * the path.
 */
package com.zalririx.payment.data

import retrofit2.http.POST
import retrofit2.http.Path

interface DatatransApiClient {
    @POST("/v1/users/me/datatrans/regions/{regionId}/transactions")
    suspend fun getPaymentToken(
        @Path("regionId") regionId: String
    ): PaymentTokenResponse
}
