/*
 * Serializer for Nothing that throws UnknownTypeException in both directions. It is meant for
 * positions where a type cannot be resolved.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.utils.UnknownTypeException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class UnknownTypeSerializer : KSerializer<Nothing> {
    /**
     * One instance is created per serializer and rethrown on every call, so its stack trace points
     * to construction, not to the failing call.
     */
    private val exception = UnknownTypeException("unknown type")
    override fun deserialize(decoder: Decoder): Nothing = throw exception
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Nothing")
    override fun serialize(encoder: Encoder, value: Nothing) = throw exception
}
