/*
 * Suspend function object that fetches one page of a community's tariffs from the tariff service's
 * API. It converts the API result into a core result, returned as Any?.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.services.tracking.domain.CommunityId

internal class CommunityTariffsContinuation(
    private val tariffService: TransitDataProviderImpl,
    private val communityId: CommunityId,
    private val page: Page,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val result = tariffService.api.getCommunityTariffs(communityId, page)
        return ApiResultMapper.toCoreResult(result)
    }
}
