/*
 * Declares Retrofit suspend endpoints for a user's feed: the totals, a list of items, and marking
 * one item read with a PUT. Every user path segment defaults to "me".
 */
package com.zalririx.appfeed.data.remote

import com.zalririx.appfeed.data.model.FeedItemResponse
import com.zalririx.appfeed.data.model.FeedItemsTotals
import com.zalririx.appfeed.data.model.PutFeedItemReadRequest
import com.zalririx.appfeed.data.model.PutFeedItemResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit-based API client for the app feed endpoints.
 */
interface AppFeedApiClient {
    
    @GET("v1/users/{userId}/feedItems/totals")
    suspend fun getFeedItemsTotals(
        @Path("userId") userId: String = "me"
    ): FeedItemsTotals
    
    /**
     * Without an argument, the request is sent with items=50.
     */
    @GET("v1/users/{userId}/feedItems")
    suspend fun getFeedItems(
        @Path("userId") userId: String = "me",
        @Query("items") items: Int = 50
    ): List<FeedItemResponse>

    /**
     * feedItemId has no default and must be given; the body defaults to a new
     * PutFeedItemReadRequest.
     */
    @PUT("v1/users/{userId}/feedItems/{feedItemId}/isRead")
    suspend fun putFeedItem(
        @Path("userId") userId: String = "me",
        @Path("feedItemId") feedItemId: String,
        @Body request: PutFeedItemReadRequest = PutFeedItemReadRequest()
    ): PutFeedItemResponse
}
