/*
 * Serializes PaymentMethodType through its generated serializer but turns any failure while
 * decoding into an UnknownTypeException. Encoding and the descriptor pass straight through to the
 * held serializer.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodType
import com.zalririx.sdk.internal.utils.UnknownTypeException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PaymentMethodTypeSerializer : KSerializer<PaymentMethodType> {

    private val serializer = PaymentMethodType.serializer()

    override fun deserialize(decoder: Decoder): PaymentMethodType =
        try {
            PaymentMethodType.serializer().deserialize(decoder)
        } catch (exception: Exception) {
            // Every Exception is caught, and the original is kept as the cause.
            throw UnknownTypeException(message = "unknown enum value", cause = exception)
        }

    override val descriptor: SerialDescriptor
        get() = serializer.descriptor

    override fun serialize(encoder: Encoder, value: PaymentMethodType) {
        serializer.serialize(encoder, value)
    }
}
