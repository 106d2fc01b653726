/*
 * Holds the current idle reasons and a synchronized listener set. Assigning reasons builds one
 * DataEvent stamped with the server clock and hands it to a snapshot of the listeners, on the
 * assigning thread.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.domains.DataEvent
import com.zalririx.sdk.internal.domains.TrackingEventSource
import java.util.Collections
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.putJsonArray

/**
 * Tells its listeners why the journey went tracking-idle: each time JourneyStateManager sets new
 * reasons, every listener gets a "trackingIdle" data event that names them.
 */
internal class TrackingIdleMonitor(private val serverClock: ServerClock) : Monitor<TrackingIdleListener> {
    override val type: LifecycleType = LifecycleType.TRACKING_IDLE

    /**
     * Listeners are called in the order they were added. A listener added twice is held, and
     * called, once.
     */
    private val listeners: MutableSet<TrackingIdleListener> = Collections.synchronizedSet(LinkedHashSet())

    /**
     * Every assignment notifies the listeners, even one equal to the current set. An empty set
     * sends an empty reasons array.
     */
    var reasons: Set<JourneyTracking.TrackingIdleReason> = emptySet()
        set(value) {
            field = value
            val event = DataEvent(
                "trackingIdle",
                buildJsonObject {
                    // Each reason is written as its enum name, in the set's iteration order.
                    putJsonArray("reasons") { value.forEach { add(JsonPrimitive(it.name)) } }
                },
                TrackingEventSource.APP,
                serverClock.now(),
            )
            // The copy is taken under the set's lock and the calls run outside it. A listener that
            // adds or removes listeners while being called therefore neither deadlocks nor breaks
            // the iteration.
            synchronized(listeners) { listeners.toList() }.forEach { it.onTrackingIdle(event) }
        }

    override fun addListener(listener: TrackingIdleListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: TrackingIdleListener) {
        listeners.remove(listener)
    }

    override fun clear() = listeners.clear()
}
