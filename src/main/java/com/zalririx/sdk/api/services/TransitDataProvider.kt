/*
 * Offers each community and tariff lookup twice: the suspend form inherited from
 * PreviewTransitDataProvider returns an ApiResult, and the overloads here take a dispatcher and
 * return nothing. Region configurations exist only as suspend calls, and they come in two result
 * styles.
 */
package com.zalririx.sdk.api.services

import com.zalririx.sdk.api.domains.Community
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.pass.tariff.Tariff
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.region.RegionConfig
import com.zalririx.sdk.api.error.GetAllRegionsConfigsError
import com.zalririx.sdk.api.services.preview.PreviewTransitDataProvider
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.utils.Dispatcher
import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall

/**
 * Communities, tariffs and region configurations, as suspend calls and as calls that answer
 * through a dispatcher.
 */
interface TransitDataProvider : PreviewTransitDataProvider {

    fun getAllCommunities(dispatcher: GetCommunitiesDispatcher)

    fun getCommunity(communityId: CommunityId, dispatcher: GetCommunityDispatcher)

    /**
     * Uses the same GetTariffsDispatcher as getTariffs, so one dispatcher type serves both the
     * per-community and the overall paged tariff list.
     */
    fun getCommunityTariffs(communityId: CommunityId, page: Page, dispatcher: GetTariffsDispatcher)

    fun getTariff(tariffId: TariffId, dispatcher: GetTariffDispatcher)

    fun getTariffs(page: Page, dispatcher: GetTariffsDispatcher)

    suspend fun getAllRegionsConfigs(): ApiResult<List<RegionConfig>, GetAllRegionsConfigsError>

    /**
     * Unlike getAllRegionsConfigs, this returns a Kotlin Result whose value may be null, so a
     * caller must handle a failure and a missing config as separate cases.
     */
    suspend fun getRegionConfig(id: String): Result<RegionConfig?>

    interface GetCommunitiesDispatcher :
        Dispatcher<MutableList<Community>>, Dispatcher.NotFound, DispatcherWithAuthedApiCall

    interface GetCommunityDispatcher : Dispatcher<Community>, Dispatcher.NotFound, DispatcherWithAuthedApiCall

    interface GetTariffDispatcher : Dispatcher<Tariff>, Dispatcher.NotFound, DispatcherWithAuthedApiCall

    interface GetTariffsDispatcher : Dispatcher<PagedContainer<Tariff>>, DispatcherWithAuthedApiCall
}
