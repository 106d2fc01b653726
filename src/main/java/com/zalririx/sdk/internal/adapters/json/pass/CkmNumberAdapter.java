/*
 * Converts a CkmNumber to and from JSON as a single value: reading hands the element's i() result
 * to CkmNumber.create, and writing lets the context serialize value().
 */
package com.zalririx.sdk.internal.adapters.json.pass;

import com.zalririx.sdk.api.domains.pass.swisspass.CkmNumber;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class CkmNumberAdapter implements JsonDeserializer<CkmNumber>, JsonSerializer<CkmNumber> {

    @Override
    public CkmNumber deserialize(final JsonElement json, final Type type, final JsonDeserializationContext context) throws JsonParseException {
        return CkmNumber.create(json.i());
    }

    @Override
    public JsonElement serialize(final CkmNumber src, final Type type, final JsonSerializationContext context) {
        // Only the inner value is written, so the JSON form follows value()'s type and must be
        // readable again by i() and create.
        return context.serialize(src.value());
    }
}
