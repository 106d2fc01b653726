/*
 * Persists tracking events for one tracker id through the SQLite adapter and reports whether a
 * close event is still stored. The externally set tracker is read only for logging.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.api.services.tracking.domain.TrackerState
import com.zalririx.sdk.internal.domains.events.CloseEvent
import com.zalririx.sdk.internal.domains.events.TrackingEvent

internal class TrackingEventBuffer(
    private val eventsSqliteAdapter: EventsSqliteAdapter,
    private val trackerId: TrackerId
) {
    var tracker: TrackerController? = null

    init {
        if (DebugLog.enabled) {
            Log.d("ch", "new TrackingEventBufferImpl()", null)
        }
    }

    fun pushEvent(trackingEvent: TrackingEvent) {
        // This check is diagnostic only: the event is saved even after close, and a null tracker
        // skips the check.
        if (tracker?.trackerData?.state == TrackerState.CLOSED && DebugLog.enabled) {
            Log.e("ch", "pushEvent() should not be called, tracker is closed!", null)
        }

        eventsSqliteAdapter.saveEvent(trackerId, trackingEvent)
    }

    fun isCloseEventPending(): Boolean {
        // Int.MAX_VALUE is passed as the limit so the scan for a CloseEvent is not capped by
        // count.
        val storedEvents = eventsSqliteAdapter.loadEvents(trackerId, Int.MAX_VALUE).events

        val isPending = storedEvents.any { it is CloseEvent }
        DebugLog.debug("ch", "isCloseEventPending(): $isPending")
        return isPending
    }
}
