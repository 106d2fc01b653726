/*
 * Declares the community and tariff lookups as suspend calls, each returning an ApiResult typed
 * with its own error. TransitDataProvider extends this interface with dispatcher overloads.
 */
package com.zalririx.sdk.api.services.preview

import com.zalririx.sdk.api.domains.Community
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.pass.tariff.Tariff
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.error.GetCommunitiesError
import com.zalririx.sdk.api.error.GetCommunityError
import com.zalririx.sdk.api.error.GetTariffError
import com.zalririx.sdk.api.error.GetTariffsError
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.services.tracking.domain.CommunityId

/**
 * Communities and tariffs as suspend calls that return their outcome.
 */
interface PreviewTransitDataProvider {
    /**
     * The success value is a MutableList, the same type as GetCommunitiesDispatcher in
     * TransitDataProvider.
     */
    suspend fun getAllCommunities(): ApiResult<MutableList<Community>, GetCommunitiesError>

    suspend fun getCommunity(communityId: CommunityId): ApiResult<Community, GetCommunityError>

    /**
     * Uses the same PagedContainer result and GetTariffsError as getTariffs, so both paged tariff
     * lists can be handled by the same code.
     */
    suspend fun getCommunityTariffs(
        communityId: CommunityId,
        page: Page,
    ): ApiResult<PagedContainer<Tariff>, GetTariffsError>

    suspend fun getTariff(tariffId: TariffId): ApiResult<Tariff, GetTariffError>

    suspend fun getTariffs(page: Page): ApiResult<PagedContainer<Tariff>, GetTariffsError>
}
