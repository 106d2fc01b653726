package ch.sbb.auth

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Deserializes the `aud` claim, either a single string or a string array, to an [Audience]
 */
internal class ArrayStringDeserializer : JsonDeserializer<Audience> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Audience {
        val gson = Gson()
        val list: List<String> = if (json.isJsonArray) {
            gson.fromJson(json, StringListTypeToken().type)
        } else {
            val singleValue = json.asString
            arrayListOf(singleValue)
        }
        return Audience(list)
    }
}
