/*
 * Exposes the journey and transaction HTTP adapters through the public historical-data provider
 * interface. Each method forwards to an adapter that returns an Either and translates any
 * ErrorResponseInternal on the left into a public error chosen by its kind. It then passes the
 * result through toPublicResult. Journey pages are also filtered on the success side by the
 * caller's query options before the error mapping runs.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.error.AuthError
import com.zalririx.sdk.api.error.GetJourneyV3ByIdError
import com.zalririx.sdk.api.error.GetJourneyV3sError
import com.zalririx.sdk.api.error.GetTransactionByIdError
import com.zalririx.sdk.api.error.GetTransactionsError
import com.zalririx.sdk.api.error.NetworkError
import com.zalririx.sdk.api.error.NotFound
import com.zalririx.sdk.api.error.ServerError
import com.zalririx.sdk.api.error.UnknownError
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.preview.PreviewHistoricalDataProvider
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import java.io.IOException

internal class HistoricalDataProviderAdapter(
    private val transactionHttpAdapter: TransactionHttpAdapter,
    private val journeyHttpAdapter: JourneyHttpAdapter,
    private val journeyQueryOptionsApplier: JourneyQueryOptionsApplier,
) : PreviewHistoricalDataProvider {
    /**
     * Fetches one journey by id. A not-found response surfaces as NotFound rather than
     * UnknownError. The whole when expression is cast to GetJourneyV3ByIdError so that the left
     * side carries the method's public error type.
     */
    override suspend fun getJourneyV3ById(
        id: String
    ) =
        journeyHttpAdapter.getJourneyV3ById(id).mapLeft { error ->
            when (error.kind) {
                // A network failure keeps its cause only when that throwable is an IOException.
                // Any other throwable, or a null one, is replaced with a new IOException, so
                // NetworkError always receives one.
                ErrorResponseInternal.Kind.NETWORK_ERROR ->
                    NetworkError(
                        error.throwable as? IOException ?: IOException("")
                    )
                ErrorResponseInternal.Kind.NOT_FOUND_ERROR ->
                    NotFound
                ErrorResponseInternal.Kind.AUTH_ERROR ->
                    AuthError
                ErrorResponseInternal.Kind.SERVER_ERROR ->
                    ServerError
                ErrorResponseInternal.Kind.UNKNOWN_ERROR ->
                    UnknownError(error.toPublicException())
                else -> {
                    error.code
                    // Any kind without its own branch falls back to UnknownError built from the
                    // internal error.
                    UnknownError(error.toPublicException())
                }
            } as GetJourneyV3ByIdError
        }.toPublicResult()

    /**
     * Fetches a page of journeys and then applies the includeEmptyJourneys option to the items of
     * a successful page.
     */
    override suspend fun getJourneyV3s(
        page: Page,
        queryOptions: HistoricalDataProvider.JourneyQueryOptions
    ) =
        journeyHttpAdapter.fetchPage(page).map { container ->
            var filteredItems = container.items
            // When empty journeys are excluded, only journeys with at least one leg are kept. For
            // example, a page of three items where one has no legs comes back with two. The
            // container is copied, so its other fields stay as fetched.
            if (!queryOptions.includeEmptyJourneys()) {
                filteredItems = container.items.filter { it.legs.isNotEmpty() }
            }
            container.copy(items = filteredItems)
        }.mapLeft { error ->
            when (error.kind) {
                ErrorResponseInternal.Kind.NETWORK_ERROR ->
                    NetworkError(
                        error.throwable as? IOException ?: IOException("")
                    )
                // This mapping has no NOT_FOUND_ERROR branch, so a not-found page response reaches
                // the fallback and becomes UnknownError.
                ErrorResponseInternal.Kind.AUTH_ERROR ->
                    AuthError
                ErrorResponseInternal.Kind.SERVER_ERROR ->
                    ServerError
                ErrorResponseInternal.Kind.UNKNOWN_ERROR ->
                    UnknownError(error.toPublicException())
                else -> {
                    error.code
                    UnknownError(error.toPublicException())
                }
            } as GetJourneyV3sError
        }.toPublicResult()

    /**
     * Fetches one transaction by id, using the same kind-to-error mapping as getJourneyV3ById,
     * cast to GetTransactionByIdError.
     */
    override suspend fun getTransactionById(
        id: String
    ) =
        transactionHttpAdapter.getTransactionById(id).mapLeft { error ->
            when (error.kind) {
                ErrorResponseInternal.Kind.NETWORK_ERROR ->
                    NetworkError(
                        error.throwable as? IOException ?: IOException("")
                    )
                ErrorResponseInternal.Kind.NOT_FOUND_ERROR ->
                    NotFound
                ErrorResponseInternal.Kind.AUTH_ERROR ->
                    AuthError
                ErrorResponseInternal.Kind.SERVER_ERROR ->
                    ServerError
                ErrorResponseInternal.Kind.UNKNOWN_ERROR ->
                    UnknownError(error.toPublicException())
                else -> {
                    error.code
                    UnknownError(error.toPublicException())
                }
            } as GetTransactionByIdError
        }.toPublicResult()

    /**
     * Fetches a page of transactions without any item filtering. Its error mapping matches
     * getJourneyV3s, so not-found also becomes UnknownError here.
     */
    override suspend fun getTransactions(
        page: Page
    ) =
        transactionHttpAdapter.fetchPage(page).mapLeft { error ->
            when (error.kind) {
                ErrorResponseInternal.Kind.NETWORK_ERROR ->
                    NetworkError(
                        error.throwable as? IOException ?: IOException("")
                    )
                ErrorResponseInternal.Kind.AUTH_ERROR ->
                    AuthError
                ErrorResponseInternal.Kind.SERVER_ERROR ->
                    ServerError
                ErrorResponseInternal.Kind.UNKNOWN_ERROR ->
                    UnknownError(error.toPublicException())
                else -> {
                    error.code
                    UnknownError(error.toPublicException())
                }
            } as GetTransactionsError
        }.toPublicResult()
}
