/*
 * Decoding records which of the three keys arrived in a bitmask, then hands that mask and the
 * decoded values to the TravelAuthorizationConfigRest constructor. Encoding writes all three
 * fields in index order.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.ClassLevelConfigRequirementRest
import com.zalririx.sdk.internal.domains.FareTypeConfigRequirementRest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** Reads and writes a region's travel authorization settings; all three keys are required. */
internal object TravelAuthorizationConfigSerializer : KSerializer<TravelAuthorizationConfigRest> {
    /**
     * Element order fixes the indices 0, 1 and 2 that deserialize and serialize use. Reordering
     * these elements would swap fields on the wire.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.zalririx.sdk.internal.TravelAuthorizationConfigRest") {
            element("fareType", FareTypeConfigRequirementRest.serializer().descriptor)
            element("classLevel", ClassLevelConfigRequirementRest.serializer().descriptor)
            element<Boolean>("showClassLevel")
        }

    override fun deserialize(decoder: Decoder): TravelAuthorizationConfigRest =
        decoder.decodeStructure(descriptor) {
            // Bit 1 marks fareType, bit 2 classLevel and bit 4 showClassLevel. For example, input
            // with only fareType and showClassLevel gives 1 or 4 = 5.
            var seen = 0
            var fareType: FareTypeConfigRequirementRest? = null
            var classLevel: ClassLevelConfigRequirementRest? = null
            // When showClassLevel is absent, false stands and the mask lacks bit 4, so the
            // constructor still receives which keys were present.
            var showClassLevel = false
            while (true) {
                // Indices come in the order of the input, not of the descriptor, until
                // DECODE_DONE. An index that appears twice overwrites the earlier value here.
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> { fareType = decodeSerializableElement(descriptor, 0, FareTypeConfigRequirementRest.serializer()); seen = seen or 1 }
                    1 -> { classLevel = decodeSerializableElement(descriptor, 1, ClassLevelConfigRequirementRest.serializer()); seen = seen or 2 }
                    2 -> { showClassLevel = decodeBooleanElement(descriptor, 2); seen = seen or 4 }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("Unexpected index $index")
                }
            }
            // The mask goes first, then the three values. A field whose key was absent is passed
            // as null.
            TravelAuthorizationConfigRest(seen, fareType, classLevel, showClassLevel)
        }

    override fun serialize(encoder: Encoder, value: TravelAuthorizationConfigRest) =
        encoder.encodeStructure(descriptor) {
            // The same indices as in decoding are used, and every field is written on each call.
            encodeSerializableElement(descriptor, 0, FareTypeConfigRequirementRest.serializer(), value.fareTypeConfig)
            encodeSerializableElement(descriptor, 1, ClassLevelConfigRequirementRest.serializer(), value.classLevelConfig)
            encodeBooleanElement(descriptor, 2, value.showClassLevel)
        }
}
