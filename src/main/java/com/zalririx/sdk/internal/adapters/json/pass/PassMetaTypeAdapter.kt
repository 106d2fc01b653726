/*
 * Reads the "type" field of a pass meta JSON object as a PassType, picks the matching concrete
 * PassMeta class and hands the whole object back to the Gson context to be built as that class. No
 * state is kept between calls, so one instance can serve every parse.
 */
package com.zalririx.sdk.internal.adapters.json.pass

import com.zalririx.sdk.api.domains.pass.PassMeta
import com.zalririx.sdk.api.domains.pass.PassType
import com.zalririx.sdk.api.domains.pass.generic.GenericPassMeta
import com.zalririx.sdk.api.domains.pass.halffare.HalfFarePassMeta
import com.zalririx.sdk.api.domains.pass.swisspass.SwissPassMeta
import com.zalririx.sdk.api.domains.pass.tariff.TariffPassMeta
import com.zalririx.sdk.api.domains.pass.vvv.VvvCardPassMeta
import com.zalririx.sdk.api.domains.pass.zone.ZonesPassMeta
import com.zalririx.sdk.api.domains.pass.zvv.ZvvNightSupplementPassMeta
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class PassMetaTypeAdapter : JsonDeserializer<PassMeta?> {
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        jsonDeserializationContext: JsonDeserializationContext,
    ): PassMeta? {
        // A missing "type" key returns null instead of failing, and a value Gson cannot map to a
        // PassType constant also comes back null and takes the same exit. asJsonObject throws if
        // the element is not a JSON object.
        val passType = jsonElement.asJsonObject.get("type")?.let { jsonDeserializationContext.deserialize<PassType>(it, PassType::class.java) } ?: return null
        // The when has no else branch, so a new PassType constant will not compile until it is
        // given a class here.
        val clazz =
            when (passType) {
                PassType.ZONES -> ZonesPassMeta::class.java
                PassType.TARIFF -> TariffPassMeta::class.java
                PassType.ZVV_NIGHT_SUPPLEMENT -> ZvvNightSupplementPassMeta::class.java
                PassType.VVV_CARD -> VvvCardPassMeta::class.java
                PassType.HALF_FARE -> HalfFarePassMeta::class.java
                PassType.GENERIC -> GenericPassMeta::class.java
                PassType.SWISS_PASS -> SwissPassMeta::class.java
            }
        return jsonDeserializationContext.deserialize<PassMeta>(jsonElement, clazz)
    }
}
