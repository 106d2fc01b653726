/*
 * Serializes invoice item lists by delegating to a list serializer whose elements go through
 * polymorphic serialization, so each item is written with its concrete type and read back as that
 * type.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.invoice.InvoiceItem
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object InvoiceItemListSerializer : KSerializer<List<InvoiceItem>> {

    /**
     * Concrete InvoiceItem subclasses must be registered in the format's serializers module, or
     * encoding and decoding fail.
     */
    private val serializer = kotlinx.serialization.builtins.ListSerializer(kotlinx.serialization.PolymorphicSerializer(InvoiceItem::class))

    override fun deserialize(decoder: Decoder): List<InvoiceItem> = serializer.deserialize(decoder)

    override val descriptor: SerialDescriptor
        get() = serializer.descriptor

    override fun serialize(encoder: Encoder, value: List<InvoiceItem>) {
        serializer.serialize(encoder, value)
    }
}
