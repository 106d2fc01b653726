/*
 * Fetches a tracker's be-out status over Retrofit. The authorized Retrofit instance builds the
 * BeOutApi client once, and fetchBeOutStatus calls its GET endpoint with the tracker id in the
 * path. The JSON body decodes into BeOutStatusRest, which already implements
 * BeOutNotificationPayload and is returned unchanged. Field serializers convert the instant, the
 * tracker id and the ISO 8601 countdown.
 */
package com.zalririx.sdk.internal.services.beout

import androidx.annotation.Keep
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.beout.BeOutInOutStatus
import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.TrackerIdSerializer
import java.io.IOException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

internal class BeOutServicePortImpl(authorized: Retrofit) : BeOutServicePort {
    interface BeOutApi {
        @GET("v2/trackers/{trackerId}/beOutStatus")
        suspend fun getBeOutStatus(
            @Path("trackerId")
            trackerId: String,
        ): BeOutStatusRest
    }

    /**
     * Built once per instance, so every fetch reuses the same generated client.
     */
    private val api = authorized.create(BeOutApi::class.java)

    /**
     * Failures from the Retrofit call reach the caller unchanged, with no mapping or retry here.
     */
    @Throws(IOException::class)
    override suspend fun fetchBeOutStatus(trackerId: String): BeOutNotificationPayload =
        api.getBeOutStatus(trackerId)

    /**
     * Each property overrides the payload interface, so no conversion step follows decoding.
     */
    @Serializable
    data class BeOutStatusRest(
        @Keep override val status: BeOutInOutStatus,
        @Keep @Serializable(with = InstantSerializer::class) override val updatedAt: Instant,
        @Keep @Serializable(with = IsoDurationSerializer::class) override val countdownDuration: Duration,
        @Keep @Serializable(with = TrackerIdSerializer::class) override val trackerId: TrackerId,
        @Keep override val userId: String,
    ) : BeOutNotificationPayload

    /** The backend writes the countdown as an ISO 8601 duration ("PT2M"). */
    object IsoDurationSerializer : KSerializer<Duration> {
        override val descriptor = PrimitiveSerialDescriptor("IsoDuration", PrimitiveKind.STRING)
        /**
         * Converts through java.time.Duration at millisecond precision: "PT2M" parses to 120000 ms
         * and gives Duration.ofMillis(120000). Sub-millisecond parts are dropped, and a malformed
         * string makes parse throw.
         */
        override fun deserialize(decoder: Decoder): Duration =
            Duration.ofMillis(java.time.Duration.parse(decoder.decodeString()).toMillis())
        /**
         * Reverses deserialize, so 120000 ms is written back as "PT2M".
         */
        override fun serialize(encoder: Encoder, value: Duration) =
            encoder.encodeString(java.time.Duration.ofMillis(value.toMillis()).toString())
    }
}
