/*
 * Encodes and decodes Beacon by hand as a seven-element kotlinx.serialization structure, written
 * in the shape of a generated serializer. The descriptor fixes element indices 0 to 6, and
 * serialize, deserialize and childSerializers all depend on that one order. Deserialize reads
 * either sequentially or by element index, whichever the decoder chooses. It records each field it
 * sees in a bit mask and rejects input that lacks a required field before it builds the Beacon.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object BeaconSerializer : GeneratedSerializer<Beacon> {
    /**
     * The order of the element calls sets indices 0 to 6. Only txPower is marked optional, and its
     * nullable descriptor allows an explicit null.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.zalririx.sdk.internal.services.beacons.Beacon") {
            element("uuid", String.serializer().descriptor)
            element("major", Int.serializer().descriptor)
            element("minor", Int.serializer().descriptor)
            element("rssi", Int.serializer().descriptor)
            element("txPower", Int.serializer().nullable.descriptor, isOptional = true)
            element("proximity", String.serializer().descriptor)
            element("accuracy", Double.serializer().descriptor)
        }

    /**
     * The serializers must follow the descriptor's element order, with txPower nullable to match
     * index 4.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        Int.serializer(),
        Int.serializer(),
        Int.serializer(),
        Int.serializer().nullable,
        String.serializer(),
        Double.serializer()
    )

    override fun serialize(encoder: Encoder, value: Beacon) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.uuid)
        output.encodeIntElement(descriptor, 1, value.major)
        output.encodeIntElement(descriptor, 2, value.minor)
        output.encodeIntElement(descriptor, 3, value.rssi)
        // txPower goes through the nullable serializer, so a null value is handed to the encoder
        // here rather than skipped.
        output.encodeNullableSerializableElement(descriptor, 4, Int.serializer(), value.txPower)
        output.encodeStringElement(descriptor, 5, value.proximity)
        output.encodeDoubleElement(descriptor, 6, value.accuracy)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Beacon {
        val input = decoder.beginStructure(descriptor)

        // Each element sets its own bit, from 1 for uuid up to 64 for accuracy. For example, input
        // with uuid, major, rssi and proximity but no minor sets 1+2+8+32 = 43. Since 43 and 47
        // gives 43, the check below reports minor as missing.
        var bitMask0 = 0
        var uuid: String? = null
        var major = 0
        var minor = 0
        var rssi = 0
        var txPower: Int? = null
        var proximity: String? = null
        // These starting values remain for any element the loop never meets. uuid and proximity
        // start as null, so the mask check must run before the !! below.
        var accuracy = 0.0
        // A decoder that reports sequential mode supplies every element in descriptor order, so
        // all seven are read without looking up indices.
        if (input.decodeSequentially()) {
            uuid = input.decodeStringElement(descriptor, 0)
            major = input.decodeIntElement(descriptor, 1)
            minor = input.decodeIntElement(descriptor, 2)
            rssi = input.decodeIntElement(descriptor, 3)
            txPower = input.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), null)
            proximity = input.decodeStringElement(descriptor, 5)
            accuracy = input.decodeDoubleElement(descriptor, 6)
            // 127 = 1+2+4+8+16+32+64, which is every bit, because sequential mode has read all
            // seven elements.
            bitMask0 = 127
        } else {
            var reading = true
            loop@ while (reading) {
                // In this mode elements may arrive in any order and only some may be present; -1
                // ends the structure.
                val index = input.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> {
                        reading = false
                        continue@loop
                    }
                    0 -> {
                        uuid = input.decodeStringElement(descriptor, 0)
                        bitMask0 = bitMask0 or 1
                    }
                    1 -> {
                        major = input.decodeIntElement(descriptor, 1)
                        bitMask0 = bitMask0 or 2
                    }
                    2 -> {
                        minor = input.decodeIntElement(descriptor, 2)
                        bitMask0 = bitMask0 or 4
                    }
                    3 -> {
                        rssi = input.decodeIntElement(descriptor, 3)
                        bitMask0 = bitMask0 or 8
                    }
                    4 -> {
                        txPower = input.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), txPower)
                        bitMask0 = bitMask0 or 16
                    }
                    5 -> {
                        proximity = input.decodeStringElement(descriptor, 5)
                        bitMask0 = bitMask0 or 32
                    }
                    6 -> {
                        accuracy = input.decodeDoubleElement(descriptor, 6)
                        bitMask0 = bitMask0 or 64
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        input.endStructure(descriptor)
        // bitMask0 tells which fields were seen; without txPower and accuracy it is
        // 1+2+4+8+32 = 47, and a required one that is missing is reported.
        if (bitMask0 and 47 != 47) throwMissingFieldException(bitMask0, 47, descriptor)
        // The !! only run after the mask has bits 1 and 32 set, and those bits are set only once
        // uuid and proximity have been assigned.
        return Beacon(
            uuid!!,
            major,
            minor,
            rssi,
            txPower,
            proximity!!,
            accuracy
        )
    }
}
