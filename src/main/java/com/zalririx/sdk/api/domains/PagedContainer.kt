package com.zalririx.sdk.api.domains

/**
 * One page of results and the request for the next page, null after the last one.
 */
data class PagedContainer<T>(
    val nextPage: Page?,
    val items: List<T>,
)
