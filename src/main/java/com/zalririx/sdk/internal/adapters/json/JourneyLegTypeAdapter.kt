/*
 * Deserializes a journey leg by its "type" field, delegating to the PT or NonPT REST model.
 */
package com.zalririx.sdk.internal.adapters.json

import com.zalririx.sdk.api.domains.journey.v3.JourneyLeg
import com.zalririx.sdk.internal.adapters.https.model.JourneyNonPTLegRest
import com.zalririx.sdk.internal.adapters.https.model.JourneyPTLegRest
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

internal class JourneyLegTypeAdapter : JsonDeserializer<JourneyLeg> {

  override fun deserialize(
      json: JsonElement,
      typeOfT: Type,
      context: JsonDeserializationContext
  ): JourneyLeg? {

    // A missing type field fails the whole parse, whereas an unrecognised value only returns null
    // below.
    val type =
        json.asJsonObject.get("type")?.asString
            ?: throw JsonParseException("Missing 'type' for JourneyLegData")

    // Matching is case-sensitive, so "pt" gives null; a list read through ListOfNotNullTypeAdapter
    // drops such legs.
    return when (type) {
      "PT" -> context.deserialize<JourneyPTLegRest>(json, JourneyPTLegRest::class.java)
      "NonPT" -> context.deserialize<JourneyNonPTLegRest>(json, JourneyNonPTLegRest::class.java)
      else -> null
    }
  }
}
