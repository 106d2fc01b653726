/*
 * Suspending call that requests one page from owner.api with the page's items() and after() values
 * and returns the raw result.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page

internal class FetchPageContinuation(
    private val owner: PagedTrackerHttpAdapter,
    private val page: Page,
) {
    suspend operator fun invoke(): Any? {
        return owner.api.fetchPage(
            page.items(),
            page.after(),
        )
    }
}
