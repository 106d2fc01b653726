/*
 * Wraps another KSerializer and forwards the descriptor, decoding and encoding to it unchanged.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal open class DelegatingSerializer<T>(
    private val kSerializer: KSerializer<T>
) : KSerializer<T> {
    /**
     * These members are final, so a subclass of this open class only picks the wrapped serializer,
     * not how values are read or written.
     */
    final override val descriptor: SerialDescriptor = kSerializer.descriptor

    final override fun deserialize(decoder: Decoder): T {
        return decoder.decodeSerializableValue(kSerializer)
    }

    final override fun serialize(encoder: Encoder, value: T) {
        encoder.encodeSerializableValue(kSerializer, value)
    }
}
