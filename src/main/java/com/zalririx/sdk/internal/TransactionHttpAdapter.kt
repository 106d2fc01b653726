package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.invoice.Transaction
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal

/**
 * The user's transactions on the backend (`v2/users/me/transactions`), a page at a time.
 */
internal interface TransactionHttpAdapter {
    suspend fun getTransactionById(id: String): Either<ErrorResponseInternal, Transaction>

    suspend fun fetchPage(page: Page): Either<ErrorResponseInternal, PagedContainer<Transaction>>
}
