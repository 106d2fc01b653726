/*
 * Fetches one page of communities through the paged HTTP helper; the service passed in must be an
 * AuthorizedV1ServiceImpl, or the cast throws.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.internal.adapters.https.model.PagedHttpCallback

internal class CommunitiesPageRequest(
    private val v1Service: AuthorizedV1Service,
) {
    suspend operator fun invoke(page: Page) =
        PagedHttpCallback.executeRequest(
            CommunitiesRequest(v1Service as AuthorizedV1ServiceImpl, page, null)
        )
}
