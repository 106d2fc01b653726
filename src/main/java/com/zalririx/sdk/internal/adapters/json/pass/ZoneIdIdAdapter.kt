/*
 * Maps ZoneId to and from a bare JSON string, so a zone list reads as ["110", "111"] rather than
 * as objects holding a value field.
 */
package com.zalririx.sdk.internal.adapters.json.pass

import com.zalririx.sdk.api.domains.pass.zone.ZoneId
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class ZoneIdIdAdapter :
    JsonDeserializer<ZoneId>,
    JsonSerializer<ZoneId> {
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        jsonDeserializationContext: JsonDeserializationContext,
    ): ZoneId {
        // asString throws when the element is an object or array, but a JSON number such as 110 is
        // accepted and becomes "110".
        return ZoneId(jsonElement.asString)
    }

    override fun serialize(
        src: ZoneId,
        typeOfSrc: Type,
        context: JsonSerializationContext,
    ): JsonElement {
        // Only the wrapped value is written, which is the inverse of deserialize.
        return context.serialize(src.value)
    }
}
