/*
 * Deserializes polymorphic invoice items by reading the "type" field first and then decoding the
 * whole object as the matching concrete item class.
 */
package com.zalririx.sdk.internal.adapters.json

import com.zalririx.sdk.api.domains.invoice.InvoiceItem
import com.zalririx.sdk.api.domains.invoice.JourneyBatchInvoiceItem
import com.zalririx.sdk.api.domains.invoice.JourneyCorrectionInvoiceItem
import com.zalririx.sdk.api.domains.invoice.JourneyInvoiceItem
import com.zalririx.sdk.api.domains.invoice.VoucherInvoiceItem
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

internal class InvoiceItemTypeAdapter : JsonDeserializer<InvoiceItem> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        jsonDeserializationContext: JsonDeserializationContext
    ): InvoiceItem? {

        // The type field is decoded through the context with whatever enum adapter is registered;
        // an absent field, or one that decodes to null, makes the item null instead of failing.
        val type = jsonElement.asJsonObject.get("type")
            ?.let{ jsonDeserializationContext.deserialize<InvoiceItem.Type>(it, InvoiceItem.Type::class.java) }
            ?: return null


        val clazz = when (type) {
            InvoiceItem.Type.JOURNEY -> JourneyInvoiceItem::class.java
            InvoiceItem.Type.JOURNEY_BATCH -> JourneyBatchInvoiceItem::class.java
            InvoiceItem.Type.JOURNEY_CORRECTION -> JourneyCorrectionInvoiceItem::class.java
            InvoiceItem.Type.VOUCHER -> VoucherInvoiceItem::class.java
        }

        // The full element, type field included, is decoded again as the class chosen above; e.g.
        // a type decoding to JOURNEY yields a JourneyInvoiceItem.
        return jsonDeserializationContext.deserialize(jsonElement, clazz)
    }
}
