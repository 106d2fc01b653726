/*
 * Converts Zone to and from a private serializable class, so Zone's wire format follows ZoneRest's
 * two fields.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.pass.zone.Zone
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A fare zone travels as `{"id": ..., "name": ...}`. */
internal object ZoneSerializer : KSerializer<Zone> {
    @Serializable
    private class ZoneRest(val id: String, val name: String)

    /**
     * Reusing ZoneRest's descriptor gives this serializer ZoneRest's serial name and element list.
     */
    override val descriptor = ZoneRest.serializer().descriptor

    /**
     * Neither field of ZoneRest has a default, so input lacking id or name fails to decode.
     */
    override fun deserialize(decoder: Decoder): Zone =
        decoder.decodeSerializableValue(ZoneRest.serializer()).let { Zone(it.id, it.name) }

    override fun serialize(encoder: Encoder, value: Zone) =
        encoder.encodeSerializableValue(ZoneRest.serializer(), ZoneRest(value.id(), value.name()))
}
