/*
 * Looks up one transaction by its ID and converts the result into a core result.
 */
package com.zalririx.sdk.internal

internal suspend fun JourneyPreviewAdapter.fetchTransaction(
    transactionId: String
) =
    previewProvider.getTransactionById(transactionId).toCoreResult()
