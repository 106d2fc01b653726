/*
 * Picks the concrete SwissPassTravelcardRest subtype from the string in the object's "type" field
 * and lets the Gson context parse the rest. Only a missing "type" key fails. Any unrecognised
 * string falls back to the Unknown subtype, so such input still parses.
 */
package com.zalririx.sdk.internal.adapters.json.pass

import com.zalririx.sdk.api.domains.pass.swisspass.SwissPassTravelcardType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class SwissPassTravelcardRestTypeAdapter : JsonDeserializer<SwissPassTravelcardRest> {
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type?,
        jsonDeserializationContext: JsonDeserializationContext,
    ): SwissPassTravelcardRest {
        // asJsonObject throws for a non-object element, so the input must be a JSON object.
        val typeElement =
            jsonElement.asJsonObject.get("type")
                ?: throw JsonParseException("'type' not found in SwissPassTravelcard JSON")
        val typeAsString =
            typeElement.asString
                ?: throw JsonParseException("Missing 'type' for SwissPassTravelcard")

        // Matching is exact and case sensitive: "halfFare" gives HALF_FARE, while "HalfFare" or
        // "swissPass" both land on UNKNOWN. Unlike PassTypeRest, these strings are written here
        // directly rather than through SerializedName.
        val travelcardType =
            when (typeAsString) {
                "zones" -> SwissPassTravelcardType.ZONES
                "tariff" -> SwissPassTravelcardType.TARIFF
                "halfFare" -> SwissPassTravelcardType.HALF_FARE
                else -> SwissPassTravelcardType.UNKNOWN
            }

        // The string only chooses the class: the whole original object, "type" included, is what
        // the chosen class is built from.
        return when (travelcardType) {
            SwissPassTravelcardType.ZONES -> jsonDeserializationContext.deserialize(jsonElement, SwissPassTravelcardRest.Zones::class.java)
            SwissPassTravelcardType.TARIFF -> jsonDeserializationContext.deserialize(jsonElement, SwissPassTravelcardRest.Tariff::class.java)
            SwissPassTravelcardType.HALF_FARE -> jsonDeserializationContext.deserialize(jsonElement, SwissPassTravelcardRest.HalfFare::class.java)
            SwissPassTravelcardType.UNKNOWN -> jsonDeserializationContext.deserialize(jsonElement, SwissPassTravelcardRest.Unknown::class.java)
        }
    }
}
