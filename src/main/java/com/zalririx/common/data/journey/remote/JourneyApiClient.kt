/*
 * Retrofit endpoints for a journey's feedback: one fetches the question, the other sends an answer
 * for a given feedback id and returns the response. The leading slash makes both paths resolve
 * from the base URL's host root.
 */
package com.zalririx.common.data.journey.remote

import com.zalririx.common.data.journey.model.JourneyFeedbackResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface JourneyApiClient {
    @GET("/v2/users/me/journeys/{journeyId}/userFeedback")
    suspend fun getFeedbackQuestion(
            @Path("journeyId") journeyId: String
    ): JourneyFeedbackResponse

    @PUT("/v2/users/me/journeys/{journeyId}/userFeedback/{feedbackId}")
    suspend fun sendJourneyFeedback(
            @Path("journeyId") journeyId: String,
            @Path("feedbackId") feedbackId: String,
            @Body answer: JourneyFeedbackResponse.Answer
    ): JourneyFeedbackResponse
}
