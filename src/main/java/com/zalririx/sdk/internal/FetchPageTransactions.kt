/*
 * Fetches one page of transactions from the preview provider when invoked and converts the outcome
 * into a core result.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page

internal class FetchPageTransactions(
    private val previewProvider: PreviewTransactionsSource,
    private val page: Page,
) {
    suspend operator fun invoke() =
        previewProvider.previewProvider
            .getTransactions(page)
            .toCoreResult()
}
