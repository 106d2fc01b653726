/*
 * Retrofit endpoint loading one community's configuration; the path has no leading slash, so it
 * resolves relative to the base URL.
 */
package com.zalririx.androidkit.common.adapters.ports

import com.zalririx.common.sdk.domain.model.CommunityConfig
import retrofit2.http.GET
import retrofit2.http.Path

interface RegionConfigApiClient {
    @GET("v1/communities/{communityId}")
    suspend fun getRegionConfig(@Path("communityId") communityId: String): CommunityConfig

}
