/*
 * Decodes a TicketData into the concrete subclass chosen by the object's type field. Encoding
 * defers to Gson using the object's own runtime class. The when only selects a Class, and the
 * single deserialize call after it does the actual reading.
 */
package com.zalririx.sdk.internal.adapters.json

import com.zalririx.sdk.api.services.tracking.domain.ImageTicketData
import com.zalririx.sdk.api.services.tracking.domain.NovaDVTicketData
import com.zalririx.sdk.api.services.tracking.domain.NovaTicketData
import com.zalririx.sdk.api.services.tracking.domain.StringCodeTicketData
import com.zalririx.sdk.api.services.tracking.domain.TicketData
import com.zalririx.sdk.api.services.tracking.domain.Uic918_3TicketData
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class TicketDataTypeAdapter : JsonDeserializer<TicketData?>, JsonSerializer<TicketData?> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        jsonDeserializationContext: JsonDeserializationContext
    ): TicketData? {
        val jsonObject = jsonElement.asJsonObject
        // A missing type key, or a type value that decodes to null, makes the whole ticket data
        // null.
        val dataType: TicketData.Type = jsonObject["type"]?.let {
            jsonDeserializationContext.deserialize<TicketData.Type>(
                it,
                TicketData.Type::class.java
            )
        } ?: return null

        // The when is exhaustive over TicketData.Type with no else, so a new type value must be
        // given a class here before the file compiles.
        val currentType: Class<*> = when (dataType) {
            TicketData.Type.NOVA -> NovaTicketData::class.java
            TicketData.Type.NOVA_DV -> NovaDVTicketData::class.java
            TicketData.Type.UIC918_3 -> Uic918_3TicketData::class.java
            TicketData.Type.STRING_CODE -> StringCodeTicketData::class.java
            TicketData.Type.IMAGE -> ImageTicketData::class.java
        }
        return jsonDeserializationContext.deserialize(jsonElement, currentType)
    }

    override fun serialize(
        src: TicketData?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // context.serialize(Object) uses src's runtime class, so the subclass fields are written
        // and a null src becomes JSON null. Nothing here adds a type field, so reading the output
        // back relies on the subclass writing one itself.
        return context.serialize(src)
    }
}
