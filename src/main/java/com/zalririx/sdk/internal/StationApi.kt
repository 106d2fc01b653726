/*
 * Retrofit declarations for station lookups: nearby stations by coordinates, stations by beacon
 * identifiers, and the current user's lookup configuration.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.internal.domains.StationLookupConfiguration
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/** @suppress */
internal interface StationApi {

    /**
     * Coordinates are sent as headers, not query parameters; a null userWithCommunities leaves
     * that query parameter out.
     */
    @GET("v3/stations/nearby")
    suspend fun getNearbyStations(
        @Header("Longitude") longitude: Double,
        @Header("Latitude") latitude: Double,
        @Query("userWithCommunities") userWithCommunities: Boolean?
    ): Response<List<Station>>

    @GET("v3/stations/beacon")
    suspend fun getStationsByBeacon(
        @Header("uuid") uuid: String,
        @Header("major") major: Int,
        @Header("minor") minor: Int,
        @Query("userWithCommunities") userWithCommunities: Boolean?
    ): Response<List<Station>>

    @GET("v1/users/me/stationLookupConfiguration")
    suspend fun getStationLookupConfiguration(): Response<StationLookupConfiguration>
}
