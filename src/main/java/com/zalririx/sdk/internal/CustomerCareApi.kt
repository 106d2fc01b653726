/*
 * Declares a Retrofit suspend POST that sends a customer care request and returns the raw response
 * unparsed.
 */
package com.zalririx.sdk.internal

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface CustomerCareApi {

  @POST("v1/customerCare/requests")
  suspend fun createRequest(@Body request: CustomerCareRequestRest): Response<ResponseBody>
}
