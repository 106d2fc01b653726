package ch.sbb.auth

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** The `gender` of the user-info answer. */
enum class UserInfoGender { MALE, FEMALE }

/** Reads a user-info gender by name, any case; an unknown value reads as null. */
internal class UserInfoGenderDeserializer : JsonDeserializer<UserInfoGender?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): UserInfoGender? =
        UserInfoGender.entries.firstOrNull { it.name.equals(json?.asString, ignoreCase = true) }
}
