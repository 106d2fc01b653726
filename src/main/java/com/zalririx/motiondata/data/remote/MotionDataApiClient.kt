package com.zalririx.motiondata.data.remote

import retrofit2.http.GET
import retrofit2.http.Url

/** Asks the backend where a motion data file goes. */
interface MotionDataApiClient {
    @GET
    suspend fun fetchUploadUrl(@Url url: String): MotionDataUploadUrl
}

/** The address a motion data file is uploaded to. */
class MotionDataUploadUrl(val url: String)
