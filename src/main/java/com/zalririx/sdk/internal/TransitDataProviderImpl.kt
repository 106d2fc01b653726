/*
 * Exposes transit data both as callback-style and as suspend calls. Each callback method passes
 * its suspend counterpart to CallbackDispatcher.launchWithDispatcher, along with a handler that
 * turns an error into the matching dispatcher callback. Suspend calls not written here come
 * through delegation to the PreviewTransitDataProvider. Region configs are fetched from the
 * RegionConfigSource, which these calls cast to RegionConfigApiClient2.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.error.AuthError
import com.zalririx.sdk.api.error.CommonErrors
import com.zalririx.sdk.api.error.GetAllRegionsConfigsError
import com.zalririx.sdk.api.error.GetCommunitiesError
import com.zalririx.sdk.api.error.GetCommunityError
import com.zalririx.sdk.api.error.GetTariffError
import com.zalririx.sdk.api.error.GetTariffsError
import com.zalririx.sdk.api.error.NetworkError
import com.zalririx.sdk.api.error.NotFound
import com.zalririx.sdk.api.error.ServerError
import com.zalririx.sdk.api.error.UnknownError
import com.zalririx.sdk.api.domains.region.RegionConfig
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.services.TransitDataProvider
import com.zalririx.sdk.api.services.preview.PreviewTransitDataProvider
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

internal class TransitDataProviderImpl(
    private val regionConfigHttpAdapter: RegionConfigSource,
    val previewTransitDataProvider: PreviewTransitDataProvider,
    private val bridge: CallbackDispatcher
) : TransitDataProvider, PreviewTransitDataProvider by previewTransitDataProvider {

    /**
     * The inner getAllCommunities() resolves to the suspend overload without a dispatcher, which
     * this class does not define itself, so it does not recurse.
     */
    override fun getAllCommunities(dispatcher: TransitDataProvider.GetCommunitiesDispatcher) {
        bridge.launchWithDispatcher(dispatcher, { getAllCommunities() }, { handleCommunitiesError(dispatcher, it) })
    }

    override fun getCommunity(
        communityId: CommunityId,
        dispatcher: TransitDataProvider.GetCommunityDispatcher
    ) {
        bridge.launchWithDispatcher(dispatcher, { getCommunity(communityId) }, { handleCommunityError(dispatcher, it) })
    }

    override fun getCommunityTariffs(
        communityId: CommunityId,
        page: Page,
        dispatcher: TransitDataProvider.GetTariffsDispatcher
    ) {
        bridge.launchWithDispatcher(
            dispatcher,
            { getCommunityTariffs(communityId, page) },
            { handleCommunityTariffsError(dispatcher, it) }
        )
    }

    override fun getTariff(
        tariffId: TariffId,
        dispatcher: TransitDataProvider.GetTariffDispatcher
    ) {
        bridge.launchWithDispatcher(dispatcher, { getTariff(tariffId) }, { handleTariffError(dispatcher, it) })
    }

    override fun getTariffs(
        page: Page,
        dispatcher: TransitDataProvider.GetTariffsDispatcher
    ) {
        bridge.launchWithDispatcher(dispatcher, { getTariffs(page) }, { handleTariffsError(dispatcher, it) })
    }

    /**
     * Each handler sends the shared common errors through dispatchCommonError and NotFound to
     * onNotFound. The when is an expression and must be exhaustive, so adding a subtype to an
     * error type stops compilation until it is handled here.
     */
    private companion object {

        fun handleCommunitiesError(
            dispatcher: TransitDataProvider.GetCommunitiesDispatcher,
            error: GetCommunitiesError
        ) = when (error) {
            is CommonErrors -> dispatchCommonError(error, dispatcher)
            NotFound -> dispatcher.onNotFound()
        }

        fun handleCommunityError(
            dispatcher: TransitDataProvider.GetCommunityDispatcher,
            error: GetCommunityError
        ) = when (error) {
            is CommonErrors -> dispatchCommonError(error, dispatcher)
            NotFound -> dispatcher.onNotFound()
        }

        fun handleTariffError(
            dispatcher: TransitDataProvider.GetTariffDispatcher,
            error: GetTariffError
        ) = when (error) {
            is CommonErrors -> dispatchCommonError(error, dispatcher)
            NotFound -> dispatcher.onNotFound()
        }

        /**
         * Tariff list errors consist only of common errors, so there is no NotFound branch.
         */
        fun handleCommunityTariffsError(
            dispatcher: TransitDataProvider.GetTariffsDispatcher,
            error: GetTariffsError
        ) = when (error) {
            is CommonErrors -> dispatchCommonError(error, dispatcher)
        }

        fun handleTariffsError(
            dispatcher: TransitDataProvider.GetTariffsDispatcher,
            error: GetTariffsError
        ) = when (error) {
            is CommonErrors -> dispatchCommonError(error, dispatcher)
        }
    }

    /**
     * Maps each internal error kind to a public error and keeps it only if it is also a
     * GetAllRegionsConfigsError. Otherwise, and for kinds not listed, the result is an
     * UnknownError wrapping the converted exception. Example: NOT_FOUND_ERROR gives NotFound,
     * which is kept only if this error type includes NotFound.
     */
    override suspend fun getAllRegionsConfigs(): ApiResult<List<RegionConfig>, GetAllRegionsConfigsError> {
        // If the source is another implementation, the cast throws a ClassCastException out of
        // this suspend call.
        return (regionConfigHttpAdapter as RegionConfigApiClient2).fetchRegionConfigs().mapLeft {
            // errors that do not apply to this call are reported as unknown
            when (it.kind) {
                ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> NotFound
                ErrorResponseInternal.Kind.AUTH_ERROR -> AuthError
                ErrorResponseInternal.Kind.SERVER_ERROR -> ServerError
                ErrorResponseInternal.Kind.NETWORK_ERROR -> {
                    // A network error whose throwable is null or not an IOException is reported
                    // with a fresh IOException.
                    NetworkError(it.throwable as? IOException ?: IOException(""))
                }
                else -> UnknownError(it.toPublicException())
            } as? GetAllRegionsConfigsError ?: UnknownError(it.toPublicException())
        }.toPublicResult()
    }

    /**
     * Runs on the IO dispatcher. runCatching turns any thrown exception, including one from the
     * cast, into a failed Result, while a fetch for which getOrNull yields no value becomes a
     * successful null.
     */
    override suspend fun getRegionConfig(id: String): kotlin.Result<RegionConfig?> {
        return withContext(Dispatchers.IO) {
            runCatching {
                // A region the backend can't give is null.
                (regionConfigHttpAdapter as RegionConfigApiClient2).fetchRegionConfig(id).getOrNull()
            }
        }
    }
}
