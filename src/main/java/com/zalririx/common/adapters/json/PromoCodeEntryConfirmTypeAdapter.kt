/*
 * Decides which concrete Confirm class Gson builds by reading the object's "type" field first,
 * then deserializes the whole object again as that class through the same context.
 */
package com.zalririx.common.adapters.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.zalririx.common.sdk.domain.model.promotion.PromoCodeEntry
import java.lang.reflect.Type

/**
 * Reads PromoCodeEntry.Confirm as the concrete class its "type" names: ConfirmHtml, or
 * UnimplementedConfirm for a type the app does not know.
 */
class PromoCodeEntryConfirmTypeAdapter : JsonDeserializer<PromoCodeEntry.Confirm> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PromoCodeEntry.Confirm? {
        // A JSON null gives a null Confirm rather than an error.
        if (json.isJsonNull) {
            return null
        }
        // A missing "type" is a parse error; an element that is not an object fails in
        // asJsonObject.
        val jsonType = json.asJsonObject.get("type") ?: throw JsonParseException("'type' not found in PromoCodeEntry.Confirm JSON")
        // The enum goes through the context, so any registered ConfirmType adapter applies; a name
        // that matches no constant comes back null.
        return when (context.deserialize<PromoCodeEntry.ConfirmType?>(jsonType, PromoCodeEntry.ConfirmType::class.java)) {
            // Only CONFIRM_HTML picks ConfirmHtml; every other value, null included, falls to
            // UnimplementedConfirm instead of failing.
            PromoCodeEntry.ConfirmType.CONFIRM_HTML -> context.deserialize(json, PromoCodeEntry.Confirm.ConfirmHtml::class.java)
            else -> context.deserialize(json, PromoCodeEntry.Confirm.UnimplementedConfirm::class.java)
        }
    }
}
