/*
 * Retrofit calls for a tracker's event upload and for a checkout. Each returns the raw Response,
 * and the caller decides what a failed status means.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.CheckoutEvent
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** Upload of a tracker's events, and a checkout made away from the tracking device. */
internal interface TrackingEventsApi {
    /**
     * A null trackingToken leaves the Tracking-Token header out, since Retrofit skips null header
     * values. JvmSuppressWildcards makes Retrofit see List of TrackingEvent rather than a wildcard
     * type.
     */
    @POST("v2/trackers/{trackerId}/events")
    suspend fun postEvents(
        @Path("trackerId") trackerId: String,
        @Header("Tracking-Token") trackingToken: String?,
        @Body events: List<@JvmSuppressWildcards TrackingEvent>,
    ): Response<Unit>

    @POST("v2/trackers/{trackerId}/checkout")
    suspend fun postCheckout(@Path("trackerId") trackerId: String, @Body checkoutEvent: CheckoutEvent): Response<Unit>
}
