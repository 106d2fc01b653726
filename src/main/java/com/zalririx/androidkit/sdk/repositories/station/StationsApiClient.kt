/*
 * Fetches one station by id through Retrofit.
 */
package com.zalririx.androidkit.sdk.repositories.station

import com.zalririx.common.sdk.domain.model.StationResponse

import retrofit2.http.GET
import retrofit2.http.Path

internal interface StationsApiClient {
    /**
     * The leading slash resolves from the host root and drops any path in the base URL.
     */
    @GET("/v3/stations/{stationId}")
    suspend fun getStation(@Path("stationId") stationId: String): StationResponse
}
