/*
 * Serializes the SDK Duration as one long primitive of milliseconds under the descriptor name
 * ZalririxDuration, and decodes it back with ofMillis, so 1500 becomes a 1.5 s Duration.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DurationSerializer: KSerializer<Duration> {
    override val descriptor = PrimitiveSerialDescriptor("ZalririxDuration", PrimitiveKind.LONG)

    override fun deserialize(decoder: Decoder) = Duration.ofMillis(decoder.decodeLong())

    override fun serialize(encoder: Encoder, value: Duration) {
        encoder.encodeLong(value.toMillis())
    }
}
