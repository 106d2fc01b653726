/*
 * A kotlinx.serialization serializer for TelemetryEventsRest, whose one required element, events,
 * uses the serializer at index 0 of the class's childSerializers. Decoding handles both the
 * sequential path and the indexed loop. It passes a seen bitmask to the constructor along with the
 * decoded list. Encoding always writes events.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object TelemetryEventsRestSerializer : GeneratedSerializer<TelemetryEventsRest> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.zalririx.sdk.internal.adapters.https.adapters.TelemetryEventsRest") {
            element("events", TelemetryEventsRest.childSerializers[0].descriptor, isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(TelemetryEventsRest.childSerializers[0])

    override fun deserialize(decoder: Decoder): TelemetryEventsRest {
        val input = decoder.beginStructure(descriptor)
        val childSerializers = TelemetryEventsRest.childSerializers
        // bit mask of the elements that were read
        var seen = 1
        var events: List<*>? = null
        if (input.decodeSequentially()) {
            events = input.decodeSerializableElement(descriptor, 0, childSerializers[0], null) as List<*>?
        } else {
            var decoding = true
            // Reset to 0 so that if the events key is missing, bit 0 stays clear when the mask
            // reaches the constructor.
            seen = 0
            while (decoding) {
                // Any index other than 0 or DECODE_DONE throws UnknownFieldException instead of
                // being skipped.
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> decoding = false
                    0 -> {
                        // The earlier value is passed as the old value, so a repeated events key
                        // is decoded with it.
                        events = input.decodeSerializableElement(descriptor, 0, childSerializers[0], events) as List<*>?
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        return TelemetryEventsRest(seen, events)
    }

    override fun serialize(encoder: Encoder, value: TelemetryEventsRest) {
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(descriptor, 0, TelemetryEventsRest.childSerializers[0], value.events)
        output.endStructure(descriptor)
    }
}
