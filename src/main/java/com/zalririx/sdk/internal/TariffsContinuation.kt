/*
 * Fetches a page of tariffs from the preview provider and converts it to a core result.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page

internal suspend fun TransitDataProviderImpl.tariffsContinuation(page: Page) =
    ApiResultMapper.toCoreResult(
      previewTransitDataProvider.getTariffs(page)
    )
