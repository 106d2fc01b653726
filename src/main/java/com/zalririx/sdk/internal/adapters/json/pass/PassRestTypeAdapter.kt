/*
 * Does for the REST pass models what the meta adapter does: deserialize reads "type" as a
 * PassTypeRest and rebuilds the same JSON as the matching concrete PassRest class. serialize
 * writes the object through the context and then rewrites "zoneIds" for zone passes.
 */
package com.zalririx.sdk.internal.adapters.json.pass

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class PassRestTypeAdapter :
    JsonDeserializer<PassRest?>,
    JsonSerializer<PassRest?> {
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        jsonDeserializationContext: JsonDeserializationContext,
    ): PassRest? {
        // The null exits match the meta adapter: a missing "type" key, or a value outside
        // PassTypeRest such as "unknownPass", yields null rather than an exception.
        val passType = jsonElement.asJsonObject.get("type")?.let { jsonDeserializationContext.deserialize<PassTypeRest>(it, PassTypeRest::class.java) } ?: return null
        val clazz =
            when (passType) {
                PassTypeRest.ZONES -> ZonePassRest::class.java
                PassTypeRest.TARIFF -> TariffPassRest::class.java
                PassTypeRest.ZVV_NIGHT_SUPPLEMENT -> ZvvNightSupplementPassRest::class.java
                PassTypeRest.VVV_CARD -> VvvCardPassRest::class.java
                PassTypeRest.HALF_FARE -> HalfFarePassRest::class.java
                PassTypeRest.GENERIC -> GenericPassRest::class.java
                PassTypeRest.SWISS_PASS -> SwissPassRest::class.java
            }
        return jsonDeserializationContext.deserialize<PassRest>(jsonElement, clazz)
    }

    override fun serialize(
        src: PassRest?,
        typeOfSrc: Type,
        context: JsonSerializationContext,
    ): JsonElement {
        // A null src serializes to JsonNull, which fails the JsonObject check below and is
        // returned unchanged.
        val passElement = context.serialize(src)
        if (passElement is JsonObject && src is ZonePassRest) {
            // JsonObject.add replaces an existing member, so any "zoneIds" written above is
            // overwritten by the list serialized on its own through the context.
            passElement.add("zoneIds", context.serialize(src.zoneIds))
        }
        return passElement
    }
}
