/*
 * Fetches one tariff page from the service using page.items() and page.after().
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page

private suspend fun AuthorizedServiceHolder. fetchPage(page: Page<Tariff>): ListResponse.Items<Tariff> {
    return service.getTariffs(page.items(), page.after())
}
