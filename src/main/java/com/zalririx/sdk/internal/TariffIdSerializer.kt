/*
 * Serializes TariffId as its raw string, the same scheme TagSerializer uses for Tag.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Only the string survives a round trip: serialize writes value(), and deserialize rebuilds the id
 * through TariffId.create.
 */
internal object TariffIdSerializer : KSerializer<TariffId> {
    override val descriptor = PrimitiveSerialDescriptor("TariffId", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): TariffId = TariffId.create(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: TariffId) = encoder.encodeString(value.value())
}
