/*
 * Loads one page of transactions, using items as the size and after as the page. On success it
 * decodes the JSON body with TransactionListSerializer and keeps the original headers.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page
import retrofit2.Response

internal suspend fun AuthorizedApiClient.fetchPage(
    page: Page
): Response<List<TransactionInternal>> {
    val response = api.getTransactions(size = page.items(), page = page.after())
    return if (!response.isSuccessful) {
        val responseBody = response.errorBody()!!
        // Rewraps the error body with the raw response so the return type matches the decoded
        // list.
        Response.error(responseBody, response.raw())
    } else {
        val data = ApiSerializersModule.json.decodeFromJsonElement(TransactionListSerializer, response.body()!!)
        Response.success(data, response.headers())
    }
}
