package com.zalririx.sdk.internal.adapters.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Filters nulls: elements that deserialize to null are left out of the list.
 */
class ListOfNotNullTypeAdapter<T>(val type: Type) : JsonDeserializer<List<T>> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        jsonDeserializationContext: JsonDeserializationContext
    ): List<T> =
        json.asJsonArray.mapNotNull {
            // Each element is read as the given type, not typeOfT. A null result is dropped. Any
            // input other than a JSON array throws.
            jsonDeserializationContext.deserialize<T>(it, type)
        }
}
