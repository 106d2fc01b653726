/*
 * Defines the serializable form of a BeOut notification, which implements the public payload
 * interface. Custom serializers convert the instant, duration and tracker id fields. The status
 * and user id fields are encoded by kotlinx.serialization without a custom serializer.
 */
package com.zalririx.sdk.internal.services.beout

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.beout.BeOutInOutStatus
import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.TrackerIdSerializer
import kotlinx.serialization.Serializable

/**
 * The class only serves as a namespace for the nested payload. Its duration serializer comes from
 * the service port implementation, so changing that serializer changes this wire format too.
 */
class BeOutHttpAdapterImpl {
    /**
     * BeOut notification structure
     */
    @Serializable
    data class BeOutStatusRest(
        override val status: BeOutInOutStatus,
        @Serializable(with = InstantSerializer::class) override val updatedAt: Instant,
        @Serializable(with = BeOutServicePortImpl.IsoDurationSerializer::class) override val countdownDuration: Duration,
        @Serializable(with = TrackerIdSerializer::class) override val trackerId: TrackerId,
        override val userId: String
    ) : BeOutNotificationPayload
}
