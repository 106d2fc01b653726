package ch.sbb.auth

import com.google.gson.reflect.TypeToken

/** The `aud` claim of an ID token: the clients it was issued for. */
data class Audience(val values: List<String>)

/** The type of a JSON string list, for [ArrayStringDeserializer]. */
internal class StringListTypeToken : TypeToken<List<String>>()
