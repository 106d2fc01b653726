/*
 * Maps a TariffId to and from a single JSON value: deserialize wraps the element's i() result with
 * TariffId.create, and serialize delegates value() to the context.
 */
package com.zalririx.sdk.internal.adapters.json.pass;

import com.zalririx.sdk.api.domains.pass.tariff.TariffId;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class TariffIdAdapter implements JsonDeserializer<TariffId>, JsonSerializer<TariffId> {

    @Override
    public TariffId deserialize(final JsonElement json, final Type type, final JsonDeserializationContext context)
            throws JsonParseException {
        return TariffId.create(json.i());
    }

    @Override
    public JsonElement serialize(final TariffId src, final Type type, final JsonSerializationContext context) {
        // The wrapper is not written as an object, so the output matches whatever Gson produces
        // for value()'s type.
        return context.serialize(src.value());
    }
}
