/*
 * Serializes lists of journey passes by delegating everything, including the descriptor, to a list
 * serializer built around a polymorphic JourneyV3.Pass serializer. Each element is written and
 * read as its concrete subtype.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object JourneyPassListSerializer : KSerializer<List<JourneyV3.Pass>> {
    /**
     * Its subtypes have to be registered in the serializers module in use for encoding and
     * decoding to succeed.
     */
    private final val listSerializer: ListSerializerDelegate<JourneyV3.Pass> = ListSerializerDelegate(PolymorphicSerializer(JourneyV3.Pass::class))

    override fun deserialize(decoder: Decoder): List<JourneyV3.Pass> {
        return listSerializer.deserialize(decoder)
    }

    override fun serialize(encoder: Encoder, value: List<JourneyV3.Pass>) {
        listSerializer.serialize(encoder, value)
    }

    public override val descriptor: SerialDescriptor
        get() {
            return listSerializer.descriptor
        }
}
