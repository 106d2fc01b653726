/*
 * Declares the journey and transaction lookups as suspend calls, each returning an ApiResult with
 * its own error type. HistoricalDataProvider extends this interface and adds dispatcher overloads
 * with the same names.
 */
package com.zalririx.sdk.api.services.preview

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.invoice.Transaction
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.error.GetJourneyV3ByIdError
import com.zalririx.sdk.api.error.GetJourneyV3sError
import com.zalririx.sdk.api.error.GetTransactionByIdError
import com.zalririx.sdk.api.error.GetTransactionsError
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.services.HistoricalDataProvider

/**
 * The user's journeys and transactions as suspend calls that return their outcome.
 */
interface PreviewHistoricalDataProvider {
    suspend fun getJourneyV3ById(id: String): ApiResult<JourneyV3, GetJourneyV3ByIdError>

    /**
     * queryOptions has no default here, unlike in the dispatcher overload in
     * HistoricalDataProvider, so callers must pass a JourneyQueryOptions.
     */
    suspend fun getJourneyV3s(
        page: Page,
        queryOptions: HistoricalDataProvider.JourneyQueryOptions,
    ): ApiResult<PagedContainer<JourneyV3>, GetJourneyV3sError>

    suspend fun getTransactionById(id: String): ApiResult<Transaction, GetTransactionByIdError>

    suspend fun getTransactions(page: Page): ApiResult<PagedContainer<Transaction>, GetTransactionsError>
}
