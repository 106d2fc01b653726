/*
 * Serializes a list of PassRest values by delegating every operation to a list serializer whose
 * elements are handled polymorphically, so each pass is written and read with its concrete
 * subtype.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.json.pass.PassRest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** @suppress */
internal object PassListSerializer : KSerializer<List<PassRest>> {

    /**
     * Element subtypes are looked up in the serializers module at runtime.
     */
    private val passListSerializer = kotlinx.serialization.builtins.ListSerializer(kotlinx.serialization.PolymorphicSerializer(PassRest::class))

    override val descriptor: SerialDescriptor
        get() = passListSerializer.descriptor

    override fun deserialize(decoder: Decoder): List<PassRest> {
        return passListSerializer.deserialize(decoder)
    }

    override fun serialize(encoder: Encoder, value: List<PassRest>) = passListSerializer.serialize(encoder, value)
}
