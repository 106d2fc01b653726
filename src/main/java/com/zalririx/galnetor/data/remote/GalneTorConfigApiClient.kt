package com.zalririx.galnetor.data.remote

import com.zalririx.galnetor.data.model.GalneTorConfigDto
import retrofit2.http.GET
import retrofit2.http.Path

/** The journey summary's settings for one journey (whether to ask for an app rating). */
interface GalneTorConfigApiClient {
    @GET("/v2/users/me/journeys/{journeyId}/summaryConfig")
    suspend fun getGalneTorConfig(@Path("journeyId") journeyId: String): GalneTorConfigDto
}
