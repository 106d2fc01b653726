/*
 * Retrofit endpoints for the current user's block state and preferences; each call suspends and
 * returns the parsed response body.
 */
package com.zalririx.common.data.port

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface UserApiClient {
    @PUT("v2/users/me/blocked")
    suspend fun blockUser(@Body blockRest: BlockRest = BlockRest(true, "user")): BlockRest

    @GET("v2/users/me/blocked")
    suspend fun getBlock(): BlockRest

    @GET("v1/users/me/preferences")
    suspend fun getPreferences(): UserPreferencesRest

    @PUT("v1/users/me/preferences/smartStop")
    suspend fun putMitaVioPreferences(
        @Body mitaVioPrefs: MitaVioPreferencesRest
    ): MitaVioPreferencesRest
}
