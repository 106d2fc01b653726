/*
 * Picks the Transaction subtype from the raw text of the type field, comparing strings directly
 * instead of decoding an enum. Anything unrecognised becomes null rather than an error.
 */
package com.zalririx.sdk.internal.adapters.json

import com.zalririx.sdk.api.domains.invoice.CreditBillTransaction
import com.zalririx.sdk.api.domains.invoice.InvoiceTransactionRest
import com.zalririx.sdk.api.domains.invoice.Transaction
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/**
 * Transactions may internally have the following types: invoice and creditBill.
 */
internal class TransactionTypeAdapter : JsonDeserializer<Transaction?> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        deserializationContext: JsonDeserializationContext
    ): Transaction? {
        val jsonObject = jsonElement.asJsonObject
        // An absent key leaves itemType null, which falls through to the else branch.
        val itemType = jsonObject.get("type")?.asString
        // Matching is exact and case-sensitive. For example, "creditBill" gives
        // CreditBillTransaction, while "CreditBill" or "invoices" reach else and give null.
        return when (itemType) {
            "invoice" -> {
                deserializationContext.deserialize(jsonElement, InvoiceTransactionRest::class.java)
            }
            "creditBill" -> {
                deserializationContext.deserialize(jsonElement, CreditBillTransaction::class.java)
            }
            else -> {
                null
            }
        }
    }
}
