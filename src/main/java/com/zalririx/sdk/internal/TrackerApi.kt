/*
 * Retrofit calls for the user's v3 journeys and for posting a tracker id. Each suspend call
 * returns the raw Response, so the caller checks the status and reads the body itself.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The user's journeys (v3) and the tracker a journey is made from. */
internal interface TrackerApi {
    @POST("v2/users/me/trackers/{trackerId}")
    suspend fun postTrackerId(@Path("trackerId") trackerId: String): Response<Unit>

    @GET("v3/users/me/journeys/{journeyId}")
    suspend fun getJourneyV3ById(@Path("journeyId") journeyId: String): Response<JourneyV3>

    /**
     * Pages by cursor: items sets the page size. A null after is left out of the query by
     * Retrofit, which asks for the first page.
     */
    @GET("v3/users/me/journeys")
    suspend fun getJourneyV3s(
        @Query("items") pageSize: Int,
        @Query("after") offset: String?
    ): Response<List<JourneyV3>>

    @GET("v3/users/me/journeys")
    suspend fun getJourneyV3sOfTracker(@Query("trackerId") trackerId: String): Response<List<JourneyV3>>
}
