package com.zalririx.motiondata.data.remote

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

/** Sends a motion data file to the upload address the backend gave. */
interface MotionDataUploadClient {
    @PUT
    suspend fun uploadMotionData(@Url uploadUrl: String, @Body body: RequestBody)
}
