/*
 * Money wraps an Int amount. AmountSerializer makes kotlinx.serialization encode and decode it as
 * a bare INT, not as an object.
 */
package com.zalririx.sdk.api.domains

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * An amount in ten-thousandths of the currency's unit; on the wire, the plain number.
 */
@Serializable(with = Money.AmountSerializer::class)
data class Money(val amount: Int) {

    internal object AmountSerializer : KSerializer<Money> {
        override val descriptor = PrimitiveSerialDescriptor("Money", PrimitiveKind.INT)

        override fun deserialize(decoder: Decoder): Money = Money(decoder.decodeInt())

        override fun serialize(encoder: Encoder, value: Money) = encoder.encodeInt(value.amount)
    }
}
