package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal

object PagedFetcher {
    suspend fun fetchAllPages(
        fetchPage: suspend (nextPage: String?) -> arrow.core.Either<PagedContainer<Community>, ErrorResponseInternal>
    ): arrow.core.Either<List<Community>, ErrorResponseInternal> {
        val allResults = mutableListOf<Community>()
        // A null token requests the first page; fetching stops once a page reports no nextPage.
        var currentPage: String? = null
        do {
            val response = fetchPage(currentPage)
            if (response.b()) {
                val container = (response as arrow.core.Either.Right<PagedContainer<Community>, ErrorResponseInternal>).value
                currentPage = container.nextPage
                allResults.addAll(container.items)
            }
            // The first error is returned, and items already collected are dropped.
            if (response.a()) {
                return arrow.core.Either.Left((response as arrow.core.Either.Left<PagedContainer<Community>, ErrorResponseInternal>).value)
            }
        } while (currentPage != null)

        // Items keep page order, e.g. pages of 2 and 3 items give a list of 5.
        return arrow.core.Either.Right(allResults)
    }
}
