/*
 * Reads "type" from an authorization style object to choose the concrete AuthorizationStyle.
 * "plain" and "oidc" go through the Gson context as their own classes, "rotating" is built
 * directly, and any other value throws a JsonParseException.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.http.AuthorizationStyle
import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.api.http.PlainAuthorizationStyle
import com.zalririx.sdk.api.http.RotatingAuthorizationStyle
import com.zalririx.sdk.api.http.TokenAndHeaders
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class AuthorizationStyleTypeAdapter : JsonDeserializer<AuthorizationStyle> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): AuthorizationStyle {
        // A null json or a missing "type" key leaves className null, which is rejected just below.
        // A non-object element throws already inside asJsonObject.
        val className = json?.asJsonObject?.get("type")?.asString
        if (context == null) {
            throw JsonParseException("Missing context for JSON deserialization")
        }
        if (className == null) {
            throw JsonParseException("Missing type for authorization style")
        }

        // Type names are matched case sensitively. For "rotating" no other field of the JSON is
        // read, and the style always starts from TokenAndHeaders.empty.
        return when (className) {
            "plain" -> context.deserialize(json, PlainAuthorizationStyle::class.java)
            "oidc" -> context.deserialize(json, OpenIdConnectAuthorizationStyle::class.java)
            "rotating" -> RotatingAuthorizationStyle(TokenAndHeaders.empty)
            else -> throw JsonParseException("Unknown type $className for authorization style")
        }
    }
}
