/*
 * Checks the shared Json instance from ApiSerializersModule against the pass wire format.
 * Polymorphic decoding picks the PassRest subclass from the "type" field and turns an unrecognised
 * type into the UnknownPassTypeRest object instead of failing. Encoding writes that discriminator
 * next to the subclass fields. InstantSerializer accepts one or two digits of fraction. Every pass
 * test goes through PolymorphicSerializer over PassRest, so the subclasses come from the module's
 * registrations.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.generic.GenericPass
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.internal.adapters.json.pass.GenericPassRest
import com.zalririx.sdk.internal.adapters.json.pass.PassRest
import com.zalririx.sdk.internal.adapters.json.pass.UnknownPassTypeRest
import com.zalririx.sdk.internal.adapters.json.pass.ZonePassRest
import com.zalririx.sdk.internal.toPassRest
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test

class ApiSerializersModuleTest {

    private val json = ApiSerializersModule.json
    /**
     * The list is decoded element by element through the polymorphic serializer, so one element of
     * an unknown type does not fail the whole list.
     */
    private val passes = ListSerializer(PolymorphicSerializer(PassRest::class))

    @Test
    fun `passes are read by their type, and a type the SDK does not know is read but left out`() {
        val read = json.decodeFromString(
            passes,
            """[{"type": "zones", "id": "p1", "tariffId": "tf-metro-zones", "classLevel": "SECOND",
                 "zoneIds": ["110", "111"], "createdAt": "2026-03-01T08:15:30.000Z"},
                {"type": "someFuturePass", "id": "p2", "anything": {"nested": true}}]""",
        )

        assertEquals(UnknownPassTypeRest, read[1])
        val zonePass = read[0] as ZonePassRest
        assertEquals("p1", zonePass.id)
        assertEquals(listOf("110", "111"), zonePass.zoneIds)
        assertEquals(ClassLevel.SECOND, zonePass.classLevel)
    }

    @Test
    fun `a pass the user creates is sent under its type and reads back with its own fields`() {
        val created = GenericPass.create(
            TariffId.create("tf-valley-tariff"), ClassLevel.FIRST, Instant.ofEpochMilli(0), null, "valley-season", "Season ticket",
        )

        // Encoding through the polymorphic serializer, not the GenericPassRest serializer, is what
        // adds the "type" key checked next.
        val sent = json.encodeToJsonElement(PolymorphicSerializer(PassRest::class), created.toPassRest()).jsonObject
        assertEquals("generic", sent["type"]!!.jsonPrimitive.content)
        assertEquals("valley-season", sent["metaId"]!!.jsonPrimitive.content)

        // Decoding the encoded object must yield a GenericPassRest, so the discriminator written
        // above is the one the reader maps back to the generic subclass.
        val back = json.decodeFromJsonElement(PolymorphicSerializer(PassRest::class), sent) as GenericPassRest
        assertEquals("valley-season", back.metaId)
        assertEquals("Season ticket", back.displayName)
        assertEquals(TariffId.create("tf-valley-tariff"), back.tariffId)
    }

    @Test
    fun `a time with one or two digits of fraction reads them as tenths and hundredths of a second`() {
        // Worked numbers: ".5" must give 500 ms and ".12" 120 ms. Taking the epoch value modulo
        // 1000 leaves only the milliseconds. Reading the digits as whole milliseconds would give 5
        // and 12.
        assertEquals(500L, json.decodeFromString(InstantSerializer, "\"2026-03-01T08:15:30.5Z\"").toEpochMilli() % 1000)
        assertEquals(120L, json.decodeFromString(InstantSerializer, "\"2026-03-01T08:15:30.12Z\"").toEpochMilli() % 1000)
    }
}
