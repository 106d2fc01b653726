/*
 * Fetches passes from the owner's service, passing the page's items() and after() values.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page

internal class FetchPageContinuation2(private val owner: AuthorizedApiClient, private val page: Page) {
    suspend operator fun invoke() = owner.service.getPasses(page.items(), page.after())
}
