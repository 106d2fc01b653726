/*
 * Base for string serializers of an enum. Each constant is written as its @SerialName value, or as
 * its Kotlin name when it has no annotation, and unknown strings read back as a fixed default
 * instead of failing.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal abstract class EnumSerializer<T : Enum<T>>(
    values: Array<T>,
    private val defaultValue: T
) : KSerializer<T> {
    private val valueToName: MutableMap<T, String>
    private val nameToValue: MutableMap<String, T>

    /**
     * Both maps are built once here by reflecting on each constant's field; if two constants share
     * a serial name, the later one wins in nameToValue.
     */
    init {
        valueToName = mutableMapOf()
        values.forEach {
            var name = it.name
            val field = it::class.java.getField(name)
            val serialName = field.getAnnotation(SerialName::class.java)?.value
            if (serialName != null) name = serialName
            valueToName[it] = name
        }
        nameToValue = mutableMapOf()
        values.forEach {
            var name = it.name
            val field = it::class.java.getField(name)
            val serialName = field.getAnnotation(SerialName::class.java)?.value
            if (serialName != null) name = serialName
            nameToValue[name] = it
        }
    }

    /**
     * The descriptor is named after the first constant's class, so values must not be empty.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        values.first()::class.qualifiedName!!,
        PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): T {
        // Unknown input falls back: with constant A annotated "a", reading "a" gives A while
        // reading "zz" gives defaultValue.
        return nameToValue[decoder.decodeString()] ?: defaultValue
    }

    override fun serialize(encoder: Encoder, value: T) {
        encoder.encodeString(valueToName.getValue(value))
    }
}
