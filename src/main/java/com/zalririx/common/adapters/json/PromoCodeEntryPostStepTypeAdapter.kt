/*
 * Converts a promo code entry's post step between JSON and its concrete subclasses.
 * Deserialization reads the "type" field, maps it to a step type through the context, then passes
 * the whole object back to the context as either the browser step or the unimplemented step.
 * Serialization chooses the concrete class from the step's type.
 */
package com.zalririx.common.adapters.json

import com.zalririx.common.sdk.domain.model.promotion.PromoCodeEntry
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Serializes PromoCodeEntry.PostStep from/to concrete
 * PromoCodeEntry.PostStep.PostStepBrowser/UnimplementedPostStep items. This class depends
 * on toplevel type adapters to correctly construct PostStep.
 */
class PromoCodeEntryPostStepTypeAdapter : JsonDeserializer<PromoCodeEntry.PostStep>, JsonSerializer<PromoCodeEntry.PostStep> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PromoCodeEntry.PostStep? {
        if (json.isJsonNull) {
            return null
        }

        // If "type" is missing, the let block is skipped and the elvis throws. A present but
        // unrecognised value comes back from the context as null, falls back to UNKNOWN and so
        // becomes the unimplemented step. A non-object element makes asJsonObject throw.
        json.asJsonObject.get("type")?.let { jsonType ->
            when (context.deserialize<PromoCodeEntry.PostStepType?>(jsonType, PromoCodeEntry.PostStepType::class.java)
                ?: PromoCodeEntry.PostStepType.UNKNOWN) {
                PromoCodeEntry.PostStepType.OPEN_BROWSER -> return context.deserialize(json, PromoCodeEntry.PostStep.PostStepBrowser::class.java)
                else -> return context.deserialize(json, PromoCodeEntry.PostStep.UnimplementedPostStep::class.java)
            }
        } ?: throw JsonParseException("'type' not found in PromoCodeEntry.PostStep JSON")
    }

    /**
     * A null step has a null type and takes the else branch, as does every non-browser type; that
     * branch serializes by the object's runtime class.
     */
    fun serializeStep(src: PromoCodeEntry.PostStep?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return when (src?.type) {
            // browser steps are serialized by their concrete type
            PromoCodeEntry.PostStepType.OPEN_BROWSER -> context.serialize(src as? PromoCodeEntry.PostStep.PostStepBrowser)
            else -> context.serialize(src)
        }
    }

    override fun serialize(src: PromoCodeEntry.PostStep?,
                           typeOfSrc: Type,
                           context: JsonSerializationContext): JsonElement? {
        return serializeStep(src, typeOfSrc, context)
    }
}
