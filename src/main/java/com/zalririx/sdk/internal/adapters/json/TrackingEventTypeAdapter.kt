/*
 * Decodes a TrackingEvent into its concrete event class and encodes events back through Gson.
 * Deserialization reads only the type field first, turns it into a TrackingEventType via the
 * shared context, and maps that value to a Class. A single deserialize call then reads the whole
 * object as that class. Event classes come from two packages, but the mapping treats them alike.
 * Serialization adds nothing of its own and relies on each event's runtime class.
 */
package com.zalririx.sdk.internal.adapters.json

import com.zalririx.sdk.internal.domains.BeaconScanEvent
import com.zalririx.sdk.internal.domains.ConnectivityEvent
import com.zalririx.sdk.internal.domains.DataEvent
import com.zalririx.sdk.internal.domains.TrackingEventType
import com.zalririx.sdk.internal.domains.events.ActivityEvent
import com.zalririx.sdk.internal.domains.events.CheckoutEvent
import com.zalririx.sdk.internal.domains.events.ClockInfoEvent
import com.zalririx.sdk.internal.domains.events.CloseEvent
import com.zalririx.sdk.internal.domains.events.HeartbeatEvent
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent
import com.zalririx.sdk.internal.domains.events.PositionEvent
import com.zalririx.sdk.internal.domains.events.PowerEvent
import com.zalririx.sdk.internal.domains.events.RawMotionEvent
import com.zalririx.sdk.internal.domains.events.SyncFailureEvent
import com.zalririx.sdk.internal.domains.events.TicketClosedEvent
import com.zalririx.sdk.internal.domains.events.TicketOpenedEvent
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import com.zalririx.sdk.internal.domains.events.WarningEvent
import com.zalririx.sdk.internal.domains.events.WifiScanEvent
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class TrackingEventTypeAdapter :
    JsonDeserializer<TrackingEvent?>,
    JsonSerializer<TrackingEvent?> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        jsonDeserializationContext: JsonDeserializationContext
    ): TrackingEvent? {
        // asJsonObject throws for arrays, primitives or JSON null, so a non-object event fails
        // here instead of returning null.
        val jsonObject = jsonElement.asJsonObject
        // eventType is null both when the key is absent and when its value decodes to null. Both
        // cases are handled in the when below.
        val eventType: TrackingEventType? = jsonObject["type"]?.let {
            jsonDeserializationContext.deserialize(
                it, TrackingEventType::class.java
            )
        }

        // Null is handled as one branch of the when, with an early return, so the when stays
        // exhaustive over every TrackingEventType value plus null without an else. For example, a
        // type that decodes to HEARTBEAT selects HeartbeatEvent. An object without a type key
        // returns null before any event class is chosen.
        val currentType: Class<*> = when (eventType) {
            null -> {
                return null
            }
            TrackingEventType.POSITION -> PositionEvent::class.java
            TrackingEventType.ACTIVITY -> ActivityEvent::class.java
            TrackingEventType.WARNING -> WarningEvent::class.java
            TrackingEventType.CHECKOUT -> CheckoutEvent::class.java
            TrackingEventType.CLOSED -> CloseEvent::class.java
            TrackingEventType.TICKET_CLOSED -> TicketClosedEvent::class.java
            TrackingEventType.TICKET_OPENED -> TicketOpenedEvent::class.java
            TrackingEventType.WIFI_SCAN -> WifiScanEvent::class.java
            TrackingEventType.SYNC_FAILURE -> SyncFailureEvent::class.java
            TrackingEventType.POWER -> PowerEvent::class.java
            TrackingEventType.CONNECTIVITY -> ConnectivityEvent::class.java
            TrackingEventType.HEARTBEAT -> HeartbeatEvent::class.java
            TrackingEventType.LIFE_CYCLE -> LifeCycleEvent::class.java
            TrackingEventType.CLOCK_INFO -> ClockInfoEvent::class.java
            TrackingEventType.BEACON_SCAN -> BeaconScanEvent::class.java
            TrackingEventType.DATA -> DataEvent::class.java
            TrackingEventType.RAW_MOTION -> RawMotionEvent::class.java
        }
        // The full element, type field included, is read as the selected concrete class rather
        // than as TrackingEvent.
        return jsonDeserializationContext.deserialize(jsonElement, currentType)
    }

    override fun serialize(
        event: TrackingEvent?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // Serializes by the event's runtime class, so subclass fields are written and a null event
        // becomes JSON null. No type field is added here, so the subclass must carry one for
        // deserialize to read the result back.
        return context.serialize(event)
    }
}
