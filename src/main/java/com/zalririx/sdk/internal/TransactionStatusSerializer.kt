/*
 * Writes Transaction.Status as the lowercase form of its enum name and reads it back by
 * uppercasing, so a constant named X_Y travels as x_y.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.invoice.Transaction
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TransactionStatusSerializer : KSerializer<Transaction.Status> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Transaction.Status", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Transaction.Status {
        // Uppercasing makes the input case-insensitive, and an unknown name makes valueOf throw
        // IllegalArgumentException.
        return Transaction.Status.valueOf(decoder.decodeString().uppercase())
    }

    override fun serialize(encoder: Encoder, value: Transaction.Status) {
        encoder.encodeString(value.name.lowercase())
    }
}
