/*
 * Wraps a Retrofit-created TransactionsApi so that fetching one transaction or a page of
 * transactions returns an Either of ErrorResponseInternal or the result. Single lookups handle
 * their own failures, while paging is handed to PagedHttpCallback.executeRequest.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.flatten
import arrow.core.left
import arrow.core.right
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.invoice.Transaction
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.PagedHttpCallback
import retrofit2.Retrofit

internal class AuthorizedApiClient2(authorized: Retrofit) : TransactionHttpAdapter {
    val api: TransactionsApi = authorized
        .create(TransactionsApi::class.java)

    /**
     * Three failure sources end in one Left. A thrown exception becomes ErrorResponseImpl(it), a
     * non-successful response becomes toErrorResponse(), and a successful response with a null
     * body becomes ErrorResponseImpl(204, -1, "Empty body"). flatten merges the nested Either
     * built inside catch.
     */
    override suspend fun getTransactionById(id: String): Either<ErrorResponseInternal, Transaction> =
        Either.catch {
            val response = api.getTransactionById(id)
            if (response.isSuccessful) response.body().right() else response.toErrorResponse().left()
        }.mapLeft { ErrorResponseImpl(it) }
            .flatten()
            .flatMap { it?.right() ?: ErrorResponseImpl(204, -1, "Empty body").left() }

    /**
     * page.items() and page.after() are passed straight to the API call without any checks.
     */
    override suspend fun fetchPage(page: Page): Either<ErrorResponseInternal, PagedContainer<Transaction>> =
        PagedHttpCallback.executeRequest { api.getTransactions(page.items(), page.after()) }
}
