/*
 * Deserializes a journey pass by its "type" field into one of six JourneyV3Rest.Pass classes, each
 * decoded from the same JSON object through the context.
 */
package com.zalririx.sdk.internal.adapters.json

import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.internal.adapters.https.model.JourneyV3Rest
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class JourneyPassRestTypeAdapter : JsonDeserializer<JourneyV3.Pass> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        ctx: JsonDeserializationContext
    ): JourneyV3.Pass? {

        // A missing type throws JsonParseException, but an unlisted value such as "Tariff" (case
        // differs) returns null, leaving the caller to drop or reject that pass.
        return when (json.asJsonObject
            .get("type")?.asString ?: throw JsonParseException("Missing 'type' for journey pass")
        ) {
            "tariff" -> ctx.deserialize(json, JourneyV3Rest.Pass.Tariff::class.java)
            "generic" -> ctx.deserialize(json, JourneyV3Rest.Pass.Generic::class.java)
            "halfFare" -> ctx.deserialize(json, JourneyV3Rest.Pass.HalfFare::class.java)
            "zones" -> ctx.deserialize(json, JourneyV3Rest.Pass.Zones::class.java)
            "vvvCard" -> ctx.deserialize(json, JourneyV3Rest.Pass.VvvCard::class.java)
            "swissPass" -> ctx.deserialize(json, JourneyV3Rest.Pass.SwissPass::class.java)
            else -> null
        }
    }
}
