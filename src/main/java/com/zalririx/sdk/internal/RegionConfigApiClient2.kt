/*
 * Fetches region configs through an authorized Retrofit RegionService and returns Either an
 * ErrorResponseImpl or the mapped RegionConfig values. In each fetch, thrown exceptions and
 * RegionConfigMapper failures become ErrorResponseImpl. Unsuccessful responses go through
 * ErrorMapper. A null body becomes a 204 "Empty body" error.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.flatten
import arrow.core.left
import arrow.core.right
import com.zalririx.sdk.api.domains.region.RegionConfig
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import retrofit2.Retrofit

internal class RegionConfigApiClient2(
    authorized: Retrofit
) : RegionConfigSource {

    private val api = authorized.create(RegionService::class.java)

    suspend fun fetchRegionConfig(id: String): Either<ErrorResponseImpl, RegionConfig> =
        Either.catch {
            api.getRegion(id).let {
                if (it.isSuccessful)
                    // Both branches sit inside Either.catch's Right, and flatten below merges them
                    // into a single Either.
                    it.body().right()
                else
                    ErrorMapper.map(it).left()
            }
        }.mapLeft { ErrorResponseImpl(it) }
            .flatten()
            .flatMap { it?.right() ?: ErrorResponseImpl(204, -1, "Empty body").left() }
            .flatMap { region ->
                Either.catch { RegionConfigMapper.map(region) }.mapLeft { ErrorResponseImpl(it) }
            }

    suspend fun fetchRegionConfigs(): Either<ErrorResponseImpl, List<RegionConfig>> =
        Either.catch {
            api.getRegions().let {
                // This is the same chain as fetchRegionConfig, but the mapper runs over the whole
                // list, so one failing region fails the entire result.
                if (it.isSuccessful)
                    it.body().right()
                else
                    ErrorMapper.map(it).left()
            }
        }.mapLeft { ErrorResponseImpl(it) }
            .flatten()
            .flatMap { it?.right() ?: ErrorResponseImpl(204, -1, "Empty body").left() }
            .flatMap { response ->
                Either.catch { response.map(RegionConfigMapper::map) }.mapLeft { ErrorResponseImpl(it) }
            }
}
