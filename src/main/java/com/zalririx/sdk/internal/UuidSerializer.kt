/*
 * Lets kotlinx.serialization store java.util.UUID as its standard string form, declared as a
 * primitive STRING named javaUUID. A malformed string makes UUID.fromString throw during decoding.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.util.UUID

object UuidSerializer : KSerializer<UUID> {
    override val descriptor =
        PrimitiveSerialDescriptor("javaUUID", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder) = UUID.fromString(decoder.decodeString())

    override fun serialize(
        encoder: Encoder,
        value: UUID
    ) = encoder.encodeString(value.toString())
}
