/*
 * Converts UserClientOption to and from JSON: reading passes the result of the element's i() call
 * to UserClientOption.of, and writing serializes only value(), so the JSON holds the bare inner
 * value.
 */
package com.zalririx.sdk.internal.adapters.json;

import com.zalririx.sdk.api.domains.UserClientOption;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class UserClientOptionTypeAdapter implements JsonDeserializer<UserClientOption>, JsonSerializer<UserClientOption> {

    @Override
    public UserClientOption deserialize(final JsonElement json, final Type type, final JsonDeserializationContext context) throws JsonParseException {
        return UserClientOption.of(json.i());
    }

    @Override
    public JsonElement serialize(final UserClientOption src, final Type type, final JsonSerializationContext context) {
        // Serializing value() instead of src adds no object layer, so a round trip works only if
        // i() and of() accept what Gson writes here.
        return context.serialize(src.value());
    }
}
