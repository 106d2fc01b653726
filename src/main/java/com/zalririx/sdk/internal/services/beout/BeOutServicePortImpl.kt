package com.zalririx.sdk.internal.services.beout

import androidx.annotation.Keep
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.beout.BeOutInOutStatus
import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import java.io.IOException
import v0.Retrofit
import v0.a0.GET
import v0.a0.Path

internal class BeOutServicePortImpl(authorized: Retrofit) : BeOutServicePort {
    interface BeOutApi {
        /**
         * Retrofit URL-encodes the trackerId when it fills the path segment.
         */
        @GET("v2/trackers/{trackerId}/beOutStatus")
        suspend fun getBeOutStatus(
            @Path("trackerId")
            trackerId: String,
        ): BeOutStatusRest
    }

    /**
     * The API proxy is created once per instance from the given Retrofit client, so every call
     * uses that client's configuration.
     */
    private val api = authorized.create(BeOutApi::class.java)

    @Throws(IOException::class)
    override suspend fun fetchBeOutStatus(trackerId: String): BeOutNotificationPayload =
        api.getBeOutStatus(trackerId)

    data class BeOutStatusRest(
        @Keep override val status: BeOutInOutStatus,
        @Keep override val updatedAt: Instant,
        @Keep override val countdownDuration: Duration,
        @Keep override val trackerId: TrackerId,
        @Keep override val userId: String,
    ) : BeOutNotificationPayload
}
