/*
 * Retrofit interface for the region endpoints. One call lists the app regions and the other
 * fetches one region by the id placed in the path; Response return types let callers inspect HTTP
 * errors instead of catching them.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.region.RegionConfigRest
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

internal interface RegionService {

    @GET("v1/regions/app")
    suspend fun getRegions(): Response<List<RegionConfigRest>>

    @GET("v1/regions/{regionId}/app")
    suspend fun getRegion(@Path("regionId") communityId: String): Response<RegionConfigRest>
}
