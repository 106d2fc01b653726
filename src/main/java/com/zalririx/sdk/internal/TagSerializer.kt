/*
 * Connects Tag to kotlinx.serialization: decoding runs the string through Tag.create, and encoding
 * writes value().
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Tag
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A tag travels as its bare string. */
internal object TagSerializer : KSerializer<Tag> {
    override val descriptor = PrimitiveSerialDescriptor("Tag", PrimitiveKind.STRING)

    /**
     * Any check that Tag.create applies also applies to decoded input, so a bad string fails
     * during deserialization.
     */
    override fun deserialize(decoder: Decoder): Tag = Tag.create(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: Tag) = encoder.encodeString(value.value())
}
