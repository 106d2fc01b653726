/*
 * Converts a SwissPassToken to and from JSON as one plain value: deserializing wraps the element's
 * i() result with SwissPassToken.create, and serializing writes only value() through the context.
 */
package com.zalririx.sdk.internal.adapters.json.pass;

import com.zalririx.sdk.api.services.authentication.SwissPassToken;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class SwissPassTokenAdapter implements JsonDeserializer<SwissPassToken>, JsonSerializer<SwissPassToken> {

    @Override
    public SwissPassToken deserialize(final JsonElement json, final Type type, final JsonDeserializationContext context) throws JsonParseException {
        return SwissPassToken.create(json.i());
    }

    @Override
    public JsonElement serialize(final SwissPassToken src, final Type type, final JsonSerializationContext context) {
        // Serializing value() rather than the token keeps the JSON flat, so whatever reads it back
        // must accept the raw value.
        return context.serialize(src.value());
    }
}
