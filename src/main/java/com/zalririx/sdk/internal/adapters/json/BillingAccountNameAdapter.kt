/*
 * Converts BillingAccountName to and from a bare JSON string, so the name appears unwrapped in
 * payloads rather than as an object.
 */
package com.zalririx.sdk.internal.adapters.json

import com.zalririx.sdk.api.domains.user.payment.BillingAccountName
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class BillingAccountNameAdapter : JsonDeserializer<BillingAccountName>,
    JsonSerializer<BillingAccountName> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        jsonDeserializationContext: JsonDeserializationContext
    ): BillingAccountName {
        // asString needs a string-like element; a JSON object element throws here instead of
        // yielding a name.
        return BillingAccountName.create(jsonElement.asString)
    }

    override fun serialize(
        src: BillingAccountName,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // Writes value() through the context, giving the same plain string form that deserialize
        // reads.
        return context.serialize(src.value())
    }
}
