/*
 * Serializes a TrackerId as a plain string, writing value() and rebuilding the id from the decoded
 * string with TrackerId.create.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TrackerIdSerializer: KSerializer<TrackerId> {
    /**
     * A primitive STRING descriptor makes formats write the id as a bare string rather than an
     * object.
     */
    override val descriptor = PrimitiveSerialDescriptor("TrackerId", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): TrackerId = TrackerId.create(decoder.decodeString())
    override fun serialize(encoder: Encoder, value: TrackerId) = encoder.encodeString(value.value())
}
