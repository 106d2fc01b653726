/*
 * Maps PaymentProfileName to a bare JSON string instead of a nested object. Reading passes the
 * element's text to PaymentProfileName.create, and writing emits value().
 */
package com.zalririx.sdk.internal.adapters.json

import com.zalririx.sdk.api.domains.user.payment.PaymentProfileName
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class PaymentProfileNameAdapter : JsonDeserializer<PaymentProfileName>, JsonSerializer<PaymentProfileName> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        jsonDeserializationContext: JsonDeserializationContext
    ): PaymentProfileName {
        // asString fails on a JSON object, so a profile name sent as an object raises an exception
        // here rather than returning null.
        return PaymentProfileName.create(jsonElement.asString)
    }

    override fun serialize(
        src: PaymentProfileName,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return context.serialize(src.value())
    }
}
