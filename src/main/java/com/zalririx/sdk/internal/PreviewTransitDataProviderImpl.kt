/*
 * Serves community and tariff preview data by calling the HTTP adapters and turning their Either
 * results into public ApiResult values. On the error side, the internal error kind becomes a
 * public error. Network failures become NetworkError, and the auth and server kinds become fixed
 * errors. Not-found becomes NotFound where the call allows it. Any other kind becomes UnknownError
 * wrapping the converted exception. getAllCommunities hands a per-page request to
 * PagedFetcher.fetchAllPages and maps the combined result the same way.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.domains.Community
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.pass.tariff.Tariff
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.error.AuthError
import com.zalririx.sdk.api.error.GetCommunitiesError
import com.zalririx.sdk.api.error.GetCommunityError
import com.zalririx.sdk.api.error.GetTariffError
import com.zalririx.sdk.api.error.GetTariffsError
import com.zalririx.sdk.api.error.NetworkError
import com.zalririx.sdk.api.error.NotFound
import com.zalririx.sdk.api.error.ServerError
import com.zalririx.sdk.api.error.UnknownError
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.services.preview.PreviewTransitDataProvider
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import java.io.IOException

internal class PreviewTransitDataProviderImpl(
    private val tariffHttpAdapter: TariffHttpAdapter,
    private val communityHttpAdapter: CommunityHttpAdapter
) : PreviewTransitDataProvider {

    /**
     * The lambda asks for one page of communities at a time. The combined Either is mapped once at
     * the end with not-found allowed, so a failure maps just as it does for a single-item call.
     */
    override suspend fun getAllCommunities(): ApiResult<MutableList<Community>, GetCommunitiesError> =
        PagedFetcher.fetchAllPages { page ->
            communityHttpAdapter.getCommunities(page = page)
        }.toApiResult()

    /**
     * Single fetch with the default mapping, so a not-found response reaches the caller as
     * NotFound.
     */
    override suspend fun getCommunity(communityId: CommunityId): ApiResult<Community, GetCommunityError> =
        communityHttpAdapter.getCommunity(communityId).toApiResult()

    override suspend fun getCommunityTariffs(
        communityId: CommunityId,
        page: Page
    ): ApiResult<PagedContainer<Tariff>, GetTariffsError> =
        tariffHttpAdapter.getCommunityTariffs(communityId, page).toApiResult(mapsNotFound = false)

    override suspend fun getTariff(tariffId: TariffId): ApiResult<Tariff, GetTariffError> =
        tariffHttpAdapter.getTariff(tariffId).toApiResult()

    override suspend fun getTariffs(page: Page): ApiResult<PagedContainer<Tariff>, GetTariffsError> =
        tariffHttpAdapter.getTariffs(page).toApiResult(mapsNotFound = false)
}

// Paged tariff requests have no not-found error, so it is reported as an unknown error there.
// The error type is whichever call's set the result is declared with; every kind below belongs
// to all of them.
@Suppress("UNCHECKED_CAST")
private fun <T, E> Either<ErrorResponseInternal, T>.toApiResult(mapsNotFound: Boolean = true): ApiResult<T, E> =
    toPublicResult().let { result ->
        when (result) {
            is ApiResult.Success -> result
            is ApiResult.Failure -> ApiResult.Failure(
                when (result.error.kind) {
                    // The adapter's throwable is kept only when it is an IOException. Any other
                    // throwable, or null, is replaced by a new IOException so NetworkError always
                    // gets one.
                    ErrorResponseInternal.Kind.NETWORK_ERROR ->
                        NetworkError(result.error.throwable as? IOException ?: IOException(""))
                    ErrorResponseInternal.Kind.AUTH_ERROR ->
                        AuthError
                    ErrorResponseInternal.Kind.SERVER_ERROR ->
                        ServerError
                    // For example, getTariff keeps the default true and gets NotFound. getTariffs
                    // passes false and gets UnknownError holding the converted exception.
                    ErrorResponseInternal.Kind.NOT_FOUND_ERROR ->
                        if (mapsNotFound) NotFound else UnknownError(result.error.toPublicException())
                    else ->
                        UnknownError(result.error.toPublicException())
                } as E
            )
        }
    }

/** The adapters' Either as the public result, its error side unchanged. */
internal fun <E, T> Either<E, T>.toPublicResult(): ApiResult<T, E> =
    fold({ ApiResult.Failure(it) }, { ApiResult.Success(it) })
