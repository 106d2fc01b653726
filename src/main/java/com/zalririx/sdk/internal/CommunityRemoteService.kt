package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Community
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The communities on the authorized API, whole (the app's `v1/communities/{id}` gives only their config); the list is paged like the tariffs. */
internal interface CommunityRemoteService {
    @GET("v2/communities")
    suspend fun getCommunities(
        @Query("items") items: Int?,
        @Query("after") after: String?
    ): Response<List<Community>>

    @GET("v2/communities/{communityId}")
    suspend fun lookupCommunity(@Path("communityId") communityId: String): Response<Community>
}
