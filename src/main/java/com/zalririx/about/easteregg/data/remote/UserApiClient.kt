/*
 * Retrofit suspend endpoints that read a user's language and stats; called without an id, both put
 * "me" into the URL path.
 */
package com.zalririx.about.easteregg.data.remote

import com.zalririx.about.easteregg.data.model.UserLanguageDto
import com.zalririx.about.easteregg.data.model.UserStatisticsDto

import retrofit2.http.GET
import retrofit2.http.Path

interface UserApiClient {

    @GET("v3/users/{userId}")
    suspend fun getUserLanguage(@Path("userId") userId: String = "me"): UserLanguageDto

    @GET("v1/users/{userId}/stats")
    suspend fun getUserStats(@Path("userId") userId: String = "me"): UserStatisticsDto
}
