/*
 * Maps a lab experiment's support back-office section to and from a JSON object with "type" and
 * "dispatchKey" members. Only the "zendesk" type is recognised. Deserialization builds the Zendesk
 * subclass from the dispatch key, and serialization writes "type" as "zendesk" only for that
 * subclass, so the two directions round-trip that one case.
 */
package com.zalririx.common.adapters.json

import com.zalririx.common.sdk.domain.model.ZalririxLabExperimentRest
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Serializes SupportBackOfficeRest from/to concrete ZendeskSupportBackOfficeRest
 * items.
 */
class SupportBackOfficeRestTypeAdapter : JsonDeserializer<ZalririxLabExperimentRest.SupportBackOfficeRest>, JsonSerializer<ZalririxLabExperimentRest.SupportBackOfficeRest> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ZalririxLabExperimentRest.SupportBackOfficeRest? {
        if (json.isJsonNull) {
            return null
        }

        json.asJsonObject.let { restObj ->
            val jsonType = restObj.getAsJsonPrimitive("type") ?: throw JsonParseException("'type' not found in SupportBackOffice JSON")
            val dispatchKey = restObj.getAsJsonPrimitive("dispatchKey")

            // For example, {"type":"zendesk","dispatchKey":"k"} yields a Zendesk entry with key
            // "k"; any other type string yields null rather than an error.
            return when (jsonType.asString) {
                "zendesk" -> ZalririxLabExperimentRest.SupportBackOfficeRest.ZendeskSupportBackOfficeRest(dispatchKey.asString)
                else -> null
            }
        }
    }

    fun serializeRest(rest: ZalririxLabExperimentRest.SupportBackOfficeRest, typeOfT: Type, context: JsonSerializationContext): JsonElement {
        val result = JsonObject()
        result.add("dispatchKey", JsonPrimitive(rest.dispatchKey))

        // Subclasses other than Zendesk get no "type" member, so deserialize would reject the
        // object this produces for them.
        when (rest) {
            is ZalririxLabExperimentRest.SupportBackOfficeRest.ZendeskSupportBackOfficeRest -> {
                result.add("type", JsonPrimitive("zendesk"))
            }
        }
        return result
    }

    override fun serialize(src: ZalririxLabExperimentRest.SupportBackOfficeRest?,
                           typeOfSrc: Type,
                           context: JsonSerializationContext): JsonElement? {
        return serializeRest(src!!, typeOfSrc, context)
    }
}
