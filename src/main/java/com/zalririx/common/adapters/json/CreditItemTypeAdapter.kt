/*
 * A Gson deserializer that dispatches a credit history item on its "type" field to the concrete
 * class for that type, which Gson then reads from the same JSON.
 */
package com.zalririx.common.adapters.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.zalririx.androidkit.common.domain.creditHistory.InvoicePaymentCreditItem
import com.zalririx.androidkit.common.domain.creditHistory.UnimplementedCreditItem
import com.zalririx.androidkit.common.domain.creditHistory.CreditItem
import com.zalririx.common.sdk.domain.model.creditHistory.VoucherExpiredCreditItem
import com.zalririx.sdk.api.domains.invoice.VoucherAddedCreditItem
import java.lang.reflect.Type

/**
 * Reads a credit history item as the concrete class its "type" names; an unknown type gives an
 * UnimplementedCreditItem.
 */
class CreditItemTypeAdapter : JsonDeserializer<CreditItem> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CreditItem? {
        // A JSON null gives a null item rather than an error.
        if (json.isJsonNull) {
            return null
        }
        // A non-object element fails in asJsonObject, and an object without "type" throws
        // JsonParseException.
        val jsonType = json.asJsonObject.get("type") ?: throw JsonParseException("'type' not found in CreditItem JSON")
        // A value that matches no enum constant comes back as null here and falls to UNKNOWN.
        val type = context.deserialize<CreditItem.CreditItemType?>(jsonType, CreditItem.CreditItemType::class.java)
            ?: CreditItem.CreditItemType.UNKNOWN
        // The when must cover every enum constant, so a new type needs its own branch; each branch
        // hands the whole object, type field included, back to the context for that class.
        return when (type) {
            CreditItem.CreditItemType.VOUCHERADDED -> context.deserialize<VoucherAddedCreditItem>(json, VoucherAddedCreditItem::class.java)
            CreditItem.CreditItemType.VOUCHEREXPIRED -> context.deserialize<VoucherExpiredCreditItem>(json, VoucherExpiredCreditItem::class.java)
            CreditItem.CreditItemType.INVOICEPAYMENT -> context.deserialize<InvoicePaymentCreditItem>(json, InvoicePaymentCreditItem::class.java)
            CreditItem.CreditItemType.UNKNOWN -> context.deserialize<UnimplementedCreditItem>(json, UnimplementedCreditItem::class.java)
        }
    }
}
