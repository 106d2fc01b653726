/*
 * Serializes lists of PassInfo polymorphically by delegating to one list serializer. Each element
 * carries its concrete subtype, so the format's serializers module must register every PassInfo
 * subclass that is encoded or decoded.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.pass.PassInfo
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PassInfoListSerializer : KSerializer<List<PassInfo>> {
    private val listSerializer = kotlinx.serialization.builtins.ListSerializer(kotlinx.serialization.PolymorphicSerializer(PassInfo::class))
    override fun deserialize(decoder: Decoder): List<PassInfo> = listSerializer.deserialize(decoder)

    override val descriptor: SerialDescriptor
        get() = listSerializer.descriptor

    override fun serialize(encoder: Encoder, value: List<PassInfo>) = listSerializer.serialize(encoder, value)
}
