/*
 * Serializes Transaction lists by delegating encoding, decoding and the descriptor to one list
 * serializer with polymorphic elements.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.invoice.Transaction
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TransactionListSerializer : KSerializer<List<Transaction>> {
    /**
     * Polymorphic elements carry a type discriminator, and each concrete Transaction subclass must
     * be registered in the serializers module or encoding and decoding fail at runtime.
     */
    private val listSerializer = kotlinx.serialization.builtins.ListSerializer(kotlinx.serialization.PolymorphicSerializer(Transaction::class))

    override val descriptor: SerialDescriptor
        get() = listSerializer.descriptor

    override fun deserialize(decoder: Decoder): List<Transaction> = listSerializer.deserialize(decoder)

    override fun serialize(encoder: Encoder, value: List<Transaction>) {
        listSerializer.serialize(encoder, value)
    }
}
