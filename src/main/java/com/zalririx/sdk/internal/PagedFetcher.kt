/*
 * Gathers the communities from every page of a paged endpoint into one list.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Community
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal

object PagedFetcher {
    suspend fun fetchAllPages(
        fetchPage: suspend (nextPage: Page?) -> arrow.core.Either<ErrorResponseInternal, PagedContainer<Community>>
    ): arrow.core.Either<ErrorResponseInternal, MutableList<Community>> {
        val allResults = mutableListOf<Community>()
        // A null page requests the first page; fetching stops once a page reports no nextPage.
        var currentPage: Page? = null
        // The first call always passes null. Each Right page adds its items and moves to its
        // nextPage, so pages of 2 and then 3 items with no further page give 5 items.
        do {
            val response = fetchPage(currentPage)
            if (response is arrow.core.Either.Right) {
                val container = response.value
                currentPage = container.nextPage
                allResults.addAll(container.items)
            }
            // A Left returns the error at once, and items from earlier pages are discarded.
            if (response is arrow.core.Either.Left) {
                return arrow.core.Either.Left(response.value)
            }
        } while (currentPage != null)

        return arrow.core.Either.Right(allResults)
    }
}
