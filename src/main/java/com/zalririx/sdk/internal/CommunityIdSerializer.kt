/*
 * Serializes CommunityId through the CommunityIdRest wire form. It reuses that type's descriptor,
 * decodes straight into a CommunityIdRest, and on encode wraps value.value() in a new
 * CommunityIdRest.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.CommunityIdRest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CommunityIdSerializer : KSerializer<CommunityId> {
    override val descriptor: SerialDescriptor = CommunityIdRest.serializer().descriptor

    override fun deserialize(decoder: Decoder): CommunityId {
        // The decoded CommunityIdRest is returned as is, which compiles only because it is itself
        // a CommunityId.
        return decoder.decodeSerializableValue(CommunityIdRest.serializer())
    }

    override fun serialize(encoder: Encoder, value: CommunityId) {
        encoder.encodeSerializableValue(CommunityIdRest.serializer(), CommunityIdRest(value.value()))
    }
}
