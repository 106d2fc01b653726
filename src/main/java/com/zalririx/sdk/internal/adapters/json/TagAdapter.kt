/*
 * Stores a Tag as a plain JSON string. Reading passes the text to Tag.create, and writing
 * serializes the result of value().
 */
package com.zalririx.sdk.internal.adapters.json

import com.zalririx.sdk.api.domains.Tag
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class TagAdapter : JsonDeserializer<Tag>, JsonSerializer<Tag> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        jsonDeserializationContext: JsonDeserializationContext
    ): Tag {
        // The element is read through asString, so a JSON number becomes its textual form while a
        // JSON object throws.
        return Tag.create(jsonElement.asString)
    }

    override fun serialize(
        src: Tag,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return context.serialize(src.value())
    }
}
