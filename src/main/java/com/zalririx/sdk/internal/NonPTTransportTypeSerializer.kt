/*
 * Decode-only kotlinx.serialization serializer that reads a NonPTTransportType from a plain
 * string.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.journey.v3.NonPTTransportType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object NonPTTransportTypeSerializer : KSerializer<NonPTTransportType> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("NonPTTransportType", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): NonPTTransportType {
        // Matching is exact and case-sensitive: "car" gives CAR, while "Car", "bike" or an empty
        // string fall back to UNKNOWN instead of failing.
        return when (decoder.decodeString()) {
            "pedestrian" -> NonPTTransportType.PEDESTRIAN
            "car" -> NonPTTransportType.CAR
            else -> NonPTTransportType.UNKNOWN
        }
    }

    /**
     * Always throws, so encoding any value that contains this type fails.
     */
    override fun serialize (encoder: Encoder, value: NonPTTransportType) {
        throw IllegalStateException("Not meant to be serialized")
    }
}
