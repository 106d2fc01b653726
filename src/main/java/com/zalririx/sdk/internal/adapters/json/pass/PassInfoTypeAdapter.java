/*
 * Reads the polymorphic PassInfo family from JSON by inspecting the "type" member first and then
 * asking the context to read the same element as the matching concrete class. Writing serializes
 * the object through the context and, for zone passes only, writes the zoneIds member explicitly.
 * Missing or unrecognized types produce null rather than an exception, so callers must handle a
 * null PassInfo.
 */
package com.zalririx.sdk.internal.adapters.json.pass;

import com.zalririx.sdk.api.domains.pass.PassInfo;
import com.zalririx.sdk.api.domains.pass.PassType;
import com.zalririx.sdk.api.domains.pass.generic.GenericPassInfo;
import com.zalririx.sdk.api.domains.pass.halffare.HalfFarePassInfo;
import com.zalririx.sdk.api.domains.pass.swisspass.SwissPassInfo;
import com.zalririx.sdk.api.domains.pass.tariff.TariffPassInfo;
import com.zalririx.sdk.api.domains.pass.vvv.VvvCardPassInfo;
import com.zalririx.sdk.api.domains.pass.zone.ZonePassInfo;
import com.zalririx.sdk.api.domains.pass.zvv.ZvvNightSupplementPassInfo;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class PassInfoTypeAdapter implements JsonDeserializer<PassInfo>, JsonSerializer<PassInfo> {
    @Override
    public PassInfo deserialize(final JsonElement json, final Type type, final JsonDeserializationContext context) throws JsonParseException {
        // getAsJsonObject throws if the element is not a JSON object, but an object without a
        // "type" member yields null instead of an error.
        final JsonElement typeObject = json.getAsJsonObject().get("type");
        if (typeObject == null) {
            return null;
        }

        // Gson's default enum handling returns null for a type string that matches no PassType
        // constant, and this check turns that into a null result.
        final PassType passType = context.deserialize(typeObject, PassType.class);
        if (passType == null) {
            return null;
        }

        // Each branch re-reads the whole element, including its type member, as the concrete
        // class, so every field of the concrete pass comes from the same object.
        switch (passType) {
            case GENERIC:
                return context.deserialize(json, GenericPassInfo.class);
            case SWISS_PASS:
                return context.deserialize(json, SwissPassInfo.class);
            case ZONES:
                return context.deserialize(json, ZonePassInfo.class);
            case ZVV_NIGHT_SUPPLEMENT:
                return context.deserialize(json, ZvvNightSupplementPassInfo.class);
            case VVV_CARD:
                return context.deserialize(json, VvvCardPassInfo.class);
            case HALF_FARE:
                return context.deserialize(json, HalfFarePassInfo.class);
            case TARIFF:
                return context.deserialize(json, TariffPassInfo.class);
            // Reached only for PassType constants not listed above; such passes also come back as
            // null.
            default:
                return null;
        }
    }

    @Override
    public JsonElement serialize(final PassInfo src, final Type type, final JsonSerializationContext context) {
        final JsonElement json = context.serialize(src);

        // Only object output is patched; any other element from the context is returned unchanged.
        if (json instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject) json;
            if (src instanceof ZonePassInfo) {
                // JsonObject.add replaces any zoneIds member that the default serialization
                // already wrote, so the emitted value is always the result of zoneIds().
                jsonObject.add("zoneIds", context.serialize(((ZonePassInfo) src).zoneIds()));
            }
        }

        return json;
    }
}
