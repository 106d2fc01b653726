/*
 * Deserializes ISO8601Date from a JSON string by passing the raw text to its constructor; no
 * parsing or validation happens here, and serialization is not handled.
 */
package com.zalririx.sdk.internal.adapters.json

import com.zalririx.sdk.api.domains.ISO8601Date
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

@Suppress("UNUSED")
class ISO8601DateTypeAdapter : JsonDeserializer<ISO8601Date> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ISO8601Date {
        return ISO8601Date(json.asString)
    }
}
