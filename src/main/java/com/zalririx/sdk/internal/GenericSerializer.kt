/*
 * Serializes GenericRequest with kotlinx.serialization as four required elements: subject, email,
 * comment and a string map named partnerData. Serializing always writes all four in order.
 * Deserializing reads them either in order or by element index, records which ones arrived in a
 * bit mask, and passes that mask with the values to the GenericRequest constructor. The map
 * serializer is always taken from GenericRequest.childSerializers at index 3, so both directions
 * and childSerializers() share one entry.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object GenericSerializer : GeneratedSerializer<GenericRequest> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("generic", this, 4).apply {
            addElement(name = "subject", isOptional = false)
            addElement(name = "email", isOptional = false)
            addElement(name = "comment", isOptional = false)
            addElement(name = "partnerData", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        GenericRequest.childSerializers[3]
    )

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): GenericRequest {
        val descriptor = descriptor
        decoder.beginStructure(descriptor).run {
            val childSerializers = GenericRequest.childSerializers
            var index = 0
            // There is one bit per element in declaration order: subject 0x1, email 0x2, comment
            // 0x4 and partnerData 0x8. For example, input with only subject and comment gives 0x1
            // or 0x4 = 0x5.
            var bitMask = 0
            var subject: String? = null
            var email: String? = null
            var comment: String? = null
            var partnerData: Map<String, String>? = null

            // When the format promises declaration order, all four elements are read by position
            // without asking for the next index, so every bit is set and the mask is 0xF.
            if (decodeSequentially()) {
                subject = decodeStringElement(descriptor, index++)
                email = decodeStringElement(descriptor, index++)
                comment = decodeStringElement(descriptor, index++)
                // Here index is already 3, because it is not incremented after comment; the
                // previous value is null since nothing was read before.
                partnerData = decodeSerializableElement(descriptor, index, childSerializers[3], null) as Map<String, String>?
                bitMask = 0xF
            } else {
                var shouldContinue = true
                while (shouldContinue) {
                    // Elements may come in any order and some may be absent. DECODE_DONE ends the
                    // loop, and a repeated string element overwrites the earlier value.
                    when (val i = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> shouldContinue = false
                        0 -> {
                            subject = decodeStringElement(descriptor, i)
                            bitMask = bitMask or 0x1
                        }
                        1 -> {
                            email = decodeStringElement(descriptor, i)
                            bitMask = bitMask or 0x2
                        }
                        2 -> {
                            comment = decodeStringElement(descriptor, i)
                            bitMask = bitMask or 0x4
                        }
                        3 -> {
                            // The map read so far is passed as the old value, so the decoder can
                            // merge a repeated partnerData entry into it.
                            partnerData = decodeSerializableElement(descriptor, i, childSerializers[3], partnerData) as Map<String, String>?
                            bitMask = bitMask or 0x8
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            // endStructure has to run before returning, so the decoder finishes the structure it
            // opened at beginStructure.
            endStructure(descriptor)
            return GenericRequest(bitMask, subject, email, comment, partnerData)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: GenericRequest) = encoder.beginStructure(descriptor).let {
        val descriptor = descriptor
        val childSerializers = GenericRequest.childSerializers

        it.encodeStringElement(descriptor, index = 0, value.subject)
        it.encodeStringElement(descriptor, index = 1, value.email)
        it.encodeStringElement(descriptor, index = 2, value.comment)
        // The cast is needed because the shared table holds KSerializer<*>, which cannot take a
        // typed value.
        it.encodeSerializableElement(descriptor, index = 3, childSerializers[3] as KSerializer<Any?>, value.partnerData)
        it.endStructure(descriptor)
    }
}
