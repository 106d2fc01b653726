/*
 * Builds an app-sourced DataEvent of type trackingIdleReason, stamped with the server clock's
 * current time. Its payload holds the given reasons under a "reason" array.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.DataEvent
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.putJsonArray

internal object TrackingIdleEventFactory {
    fun createTrackingIdleEvent(
        serverClock: ServerClock,
        reasons: ArrayList<String>
    ): DataEvent {
        val payload = buildJsonObject { putJsonArray("reason", putReasons(reasons)) }
        return DataEvent(
            dataType = "trackingIdleReason",
            data = payload,
            source = TrackingEventSource.APP,
            time = serverClock.now()
        )
    }

    /**
     * This returns a builder block, not an array, so putJsonArray runs it on its own
     * JsonArrayBuilder. Reasons keep their list order, so ["a","b"] gives {"reason":["a","b"]},
     * and an empty list gives an empty array.
     */
    private fun putReasons(reasons: List<String>): JsonArrayBuilder.() -> Unit = {
        reasons.forEach {
            add(it)
        }
    }
}
