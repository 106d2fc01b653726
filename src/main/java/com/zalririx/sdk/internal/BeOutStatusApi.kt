/*
 * Declares a Retrofit suspend GET that fetches one tracker's beOut status, with the tracker id
 * placed in the path.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.beout.BeOutHttpAdapterImpl.BeOutStatusRest

import retrofit2.http.GET
import retrofit2.http.Path

internal interface BeOutStatusApi {

  @GET("v2/trackers/{trackerId}/beOutStatus")
  suspend fun getBeOutStatus(
    @Path("trackerId") trackerId: String,
  ): BeOutStatusRest
}
