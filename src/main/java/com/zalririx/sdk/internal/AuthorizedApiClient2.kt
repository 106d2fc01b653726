package com.zalririx.sdk.internal

import retrofit2.Retrofit

internal class AuthorizedApiClient2(authorized: Retrofit) : TransactionHttpAdapter {
    /**
     * Retrofit builds the TransactionsApi implementation once, bound to the authorized client.
     */
    val api: TransactionsApi = authorized
        .create(TransactionsApi::class.java)
}
