/*
 * Fetches one page of journeys and converts it into a core result.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page

internal suspend fun JourneyPreviewAdapter.fetchJourneys(
    page: Page,
) =
    getJourneyV3s(page).toCoreResult()
