/*
 * Writes each of three authorization style kinds with that concrete type's own generated
 * serializer, and reads them back from JSON by checking a "type" field before choosing which
 * serializer to use. Decoding works only with a JSON decoder, because it must load the whole
 * element first to read that field. Any failure while decoding, including a decoder that is not a
 * JSON decoder, is rethrown wrapped in a SerializationException.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.http.AuthorizationStyle
import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.api.http.PlainAuthorizationStyle
import com.zalririx.sdk.api.http.RotatingAuthorizationStyle
import com.zalririx.sdk.api.http.TokenAndHeaders
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

object AuthorizationStyleSerializer : KSerializer<AuthorizationStyle> {
    /**
     * Because this is a getter, a new descriptor with no elements is built on each access.
     */
    override val descriptor: SerialDescriptor
        get() = buildClassSerialDescriptor("AuthorizationStyle")

    override fun serialize(encoder: Encoder, value: AuthorizationStyle) {
        // A subtype with no branch here fails with an exception that names its type.
        when (value) {
            is PlainAuthorizationStyle -> encoder.encodeSerializableValue(
                PlainAuthorizationStyle.serializer(),
                value
            )
            is OpenIdConnectAuthorizationStyle -> encoder.encodeSerializableValue(
                OpenIdConnectAuthorizationStyle.serializer(),
                value
            )
            is RotatingAuthorizationStyle -> encoder.encodeSerializableValue(
                RotatingAuthorizationStyle.serializer(),
                value
            )
            else -> throw SerializationException("don't know ${value.type}")
        }
    }

    override fun deserialize(decoder: Decoder): AuthorizationStyle {
        try {
            // For formats other than JSON this cast throws a ClassCastException, which the catch
            // below rewraps.
            val jsonDecoder = decoder as JsonDecoder
            val jsonElement = jsonDecoder.decodeJsonElement()
            // The "Missing type" exception is thrown when the "type" key is absent or holds an
            // object or array instead of a primitive.
            val type = (jsonElement.jsonObject["type"] as? JsonPrimitive)
                ?.content
                ?: throw SerializationException("Missing type for authorization style")
            // "plain" and "oidc" are decoded from the same element, with the type key still in it.
            // "rotating" ignores the rest of the element and returns a style built from
            // TokenAndHeaders.empty.
            return when (type) {
                "plain" -> jsonDecoder.json.decodeFromJsonElement(
                    PlainAuthorizationStyle.serializer(),
                    jsonElement
                )
                "oidc" -> jsonDecoder.json.decodeFromJsonElement(
                    OpenIdConnectAuthorizationStyle.serializer(),
                    jsonElement
                )
                "rotating" -> RotatingAuthorizationStyle(TokenAndHeaders.empty)
                else -> throw SerializationException("Unknown type $type for authorization style")
            }
        } catch (e: Exception) {
            // SerializationExceptions thrown above are wrapped again here, so callers always get
            // one exception type with the original as its cause.
            throw SerializationException(e)
        }
    }
}
