package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.TrackerCreationDataRest
import com.zalririx.sdk.internal.adapters.https.model.TrackerDataRest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The backend's trackers: check-in creates one, and the open one is asked for on resume. */
internal interface TelemetryApi {
    @POST("v2/trackers")
    fun createTracker(@Body tracker: TrackerCreationDataRest): Call<TrackerDataRest>

    @GET("v2/users/me/trackers/active")
    fun getActiveTracker(): Call<TrackerDataRest>
}
