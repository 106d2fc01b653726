/*
 * Retrofit declarations for the current user's transactions: a page sized by items that continues
 * after an optional cursor, or one transaction by id. Each is returned as a raw Response, and
 * Retrofit leaves a null after out of the query.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.invoice.Transaction

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface TransactionsApi {
    @GET("v2/users/me/transactions")
    suspend fun getTransactions(
        @Query("items") pageSize: Int,
        @Query("after") offset: String?
    ): Response<List<Transaction>>

    @GET("v2/users/me/transactions/{transactionId}")
    suspend fun getTransactionById(
        @Path("transactionId") transactionId: String
    ): Response<Transaction>
}
