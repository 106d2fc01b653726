package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.error.AuthError
import com.zalririx.sdk.api.error.NetworkError
import com.zalririx.sdk.api.error.NotFound
import com.zalririx.sdk.api.error.ServerError
import com.zalririx.sdk.api.error.UnknownError
import com.zalririx.sdk.api.services.preview.PreviewTransitDataProvider
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import result.ApiResult2
import java.io.IOException

/**
 * Turns internal HTTP results into public ApiResult values, mapping every failure kind to a public
 * error type.
 */
internal class PreviewTransitDataProviderImpl(
    private val tariffHttpAdapter: TariffHttpAdapter,
    private val communityHttpAdapter: CommunityHttpAdapter
) : PreviewTransitDataProvider {

    /**
     * PagedFetcher requests the pages, and the combined result is mapped once at the end.
     */
    override suspend fun getAllCommunities(): ApiResult<CommunitiesPage> =
        PagedFetcher.fetchAllPages { page ->
            communityHttpAdapter.getCommunities(page = page)
        }.toApiResult()

    /**
     * Single-item lookups keep the default mapping, so a missing community surfaces as NotFound.
     */
    override suspend fun getCommunity(communityId: CommunityId): ApiResult<Community> =
        communityHttpAdapter.getCommunity(communityId).toApiResult()

    override suspend fun getCommunityTariffs(
        communityId: CommunityId,
        page: Page
    ): ApiResult<CommunityTariffsPage> =
        tariffHttpAdapter.getCommunityTariffs(communityId, page).toApiResult(mapsNotFound = false)

    override suspend fun getTariff(tariffId: TariffId): ApiResult<Tariff> =
        tariffHttpAdapter.getTariff(tariffId).toApiResult()

    override suspend fun getTariffs(page: Page): ApiResult<TariffsPage> =
        tariffHttpAdapter.getTariffs(page).toApiResult(mapsNotFound = false)
}

// Paged tariff requests have no not-found error, so it is reported as an unknown error there.
private fun <T> ApiResult2<T, ErrorResponseInternal>.toApiResult(mapsNotFound: Boolean = true): ApiResult<T> =
    toPublicResult(
        when (this) {
            is ApiResult2.Success -> ApiResult2.Success(value)
            is ApiResult2.Failure -> ApiResult2.Failure(
                when (value.kind) {
                    // A network failure without an IOException cause still yields NetworkError,
                    // wrapping an IOException with an empty message.
                    ErrorResponseInternal.Kind.NETWORK_ERROR ->
                        NetworkError(value.throwable as? IOException ?: IOException(""))
                    ErrorResponseInternal.Kind.AUTH_ERROR ->
                        AuthError
                    ErrorResponseInternal.Kind.SERVER_ERROR ->
                        ServerError
                    ErrorResponseInternal.Kind.NOT_FOUND_ERROR ->
                        if (mapsNotFound) NotFound else UnknownError(value.toPublicException())
                    // Unknown and unlisted kinds both carry the converted internal exception for
                    // diagnosis.
                    ErrorResponseInternal.Kind.UNKNOWN_ERROR ->
                        UnknownError(value.toPublicException())
                    else -> when (value.code) {
                        else ->
                            UnknownError(value.toPublicException())
                    }
                }
            )
        }
    )
