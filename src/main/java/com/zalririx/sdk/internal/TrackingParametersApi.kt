/*
 * Retrofit definitions for reading a community's tracking parameters and extent, with paths
 * relative to the client's base URL.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.FeatureCollection
import com.zalririx.sdk.internal.domains.TrackingParameters
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Path

internal interface TrackingParametersApi {

    /**
     * The community id fills the path segment; the Response wrapper exposes the HTTP status and
     * error body instead of throwing on error codes.
     */
    @GET("v1/trackingParameters/{communityId}")
    suspend fun getTrackingParameters(@Path("communityId") communityId: String): Response<TrackingParameters>

    /**
     * Checks a communities extent without fetching its body
     */
    @HEAD("v1/trackingParameters/{communityId}/extent")
    suspend fun headTrackingExtent(@Path("communityId") communityId: String): Response<Void?>

    /**
     * Returns a communities extent
     */
    @GET("v1/trackingParameters/{communityId}/extent")
    suspend fun getTrackingExtent(@Path("communityId") communityId: String): Response<FeatureCollection>

}
