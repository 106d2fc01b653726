package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal

object PagedFetcher {
    suspend fun fetchAllPages(
        fetchPage: suspend (nextPage: String?) -> e3.a_2<PagedContainer<Community>, ErrorResponseInternal>
    ): e3.a_2<List<Community>, ErrorResponseInternal> {
        val allResults = mutableListOf<Community>()
        // A null token requests the first page; fetching stops once a page reports no nextPage.
        var currentPage: String? = null
        do {
            val response = fetchPage(currentPage)
            if (response.b()) {
                val container = (response as e3.a_2.c_2<PagedContainer<Community>, ErrorResponseInternal>).c()
                currentPage = container.nextPage
                allResults.addAll(container.items)
            }
            // The first error is returned, and items already collected are dropped.
            if (response.a()) {
                return e3.b_2.b((response as e3.a_2.b_2<PagedContainer<Community>, ErrorResponseInternal>).c())
            }
        } while (currentPage != null)

        // Items keep page order, e.g. pages of 2 and 3 items give a list of 5.
        return e3.b_2.c(allResults)
    }
}
