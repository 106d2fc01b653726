package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.DataEvent
import com.zalririx.sdk.internal.domains.TrackingEventSource

internal object TrackingIdleEventFactory {
    fun createTrackingIdleEvent(
        serverClock: ServerClock,
        reasons: ArrayList<String>
    ): DataEvent {
        val builder = Gk.G_2()
        Gk.k_2.e(builder, "reason", putReasons(reasons))
        // The timestamp comes from the server clock, not the device clock.
        return DataEvent(
            key = "trackingIdleReason",
            payload = builder.a(),
            source = TrackingEventSource.APP,
            timestamp = serverClock.now()
        )
    }

    /**
     * Returns a lambda that appends every reason in list order; an empty list appends nothing.
     */
    private fun putReasons(reasons: List<String>) = { array: Gk.d_2 ->
        reasons.forEach {
            Gk.k_2.a(array, it)
        }
    }
}
