/*
 * Reads tariffs from the SDK holder's transit data provider, either all of them or one
 * community's, and converts each SDK tariff with the tariff mapper. Both requests pass a Page
 * built from PAGE_SIZE and share one conversion of the SDK result.
 */
package app.repository

import app.pass.TariffMapper
import app.zalririx.wrapper.ZalririxSdkHolder
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.Tariff
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.services.tracking.domain.CommunityId as SdkCommunityId
import com.zalririx.sdk.api.domains.pass.tariff.Tariff as SdkTariff

/** The tariffs from the SDK's transit data, as the domain's tariffs. */
class ProxyRepository(private val sdkHolder: ZalririxSdkHolder, private val mapper: TariffMapper) : RouteRepositoryImpl {
    override suspend fun fetchAllTariffs(): Result<List<Tariff>> =
        sdkHolder.transitDataProvider.getTariffs(Page(PAGE_SIZE)).toTariffs()

    /**
     * The domain community id is rewrapped from its value as the SDK's own CommunityId type.
     */
    override suspend fun fetchTariffs(communityId: CommunityId): Result<List<Tariff>> =
        sdkHolder.transitDataProvider.getCommunityTariffs(SdkCommunityId.create(communityId.value), Page(PAGE_SIZE)).toTariffs()

    /**
     * A success maps every item, and any mapper exception becomes a failed Result; an SDK failure
     * becomes an IllegalStateException with the error's string form in its message.
     */
    private fun ApiResult<PagedContainer<SdkTariff>, Any>.toTariffs(): Result<List<Tariff>> = when (this) {
        is ApiResult.Success -> runCatching { value.items.map(mapper::convertTariff) }
        is ApiResult.Failure -> Result.failure(IllegalStateException("Tariffs not loaded: $error"))
    }

    private companion object {
        const val PAGE_SIZE = 100
    }
}
