/*
 * Schedules the flushing of a tracker's stored events through the WorkManager facade.
 * startFlushing enqueues an immediate flush with the tracker's sync interval and subscribes to
 * lifecycle events. After that, each ACTIVATED event triggers another flush. stopFlushing only
 * unsubscribes and enqueues nothing. Flushing for closing passes a fixed 10,000 ms duration
 * instead of the sync interval.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent
import com.zalririx.sdk.internal.DebugLog.debug
import com.zalririx.sdk.internal.DebugLog.enabled

internal class WorkManagerFlushingScheduler(
    private val workManagerFacade: WorkManagerFacadeImpl,
    observers: WorkManagerHolder,
    private val lifeCycleMonitor: LifeCycleListener,
    private val tracker: Tracker2,
) : FlushingScheduler {
    /**
     * Kept in a field so removeListener receives the same instance that addListener got.
     */
    private val lifeCycleListener = LifeCycle { event -> onLifeCycleEvent(event) }

    private companion object {
        private const val TAG = "WorkManagerFlushingScheduler"
        private val CLOSING_FLUSH_DELAY = Duration.ofMillis(10_000)
    }

    override fun flushNow(trackerId: TrackerId) {
        debug(TAG, "flushNow() for trackerId=$trackerId")
        // Passes the tracker's sync interval, as startFlushing does.
        workManagerFacade.enqueueImmediateFlushing(trackerId, tracker.syncInterval)
    }

    override fun startFlushing(trackerId: TrackerId) {
        debug(TAG, "startFlushing() for trackerId=$trackerId")
        lifeCycleMonitor.addListener(lifeCycleListener)
        workManagerFacade.enqueueImmediateFlushing(trackerId, tracker.syncInterval)
    }

    override fun startFlushingForClosing(trackerId: TrackerId) {
        debug(TAG, "startFlushingForClosing() for trackerId=$trackerId")
        workManagerFacade.enqueueImmediateFlushing(trackerId, CLOSING_FLUSH_DELAY)
    }

    override fun stopFlushing(trackerId: TrackerId) {
        debug(TAG, "stopFlushing() for trackerId=$trackerId")
        // Removes the single shared listener whatever trackerId is passed, ending
        // lifecycle-triggered flushes for every tracker.
        lifeCycleMonitor.removeListener(lifeCycleListener)
    }

    private fun onLifeCycleEvent(event: LifeCycleEvent) {
        // The id is read when the event arrives, so the flush goes to the tracker's current id
        // rather than the one given to startFlushing; with no id, the event is ignored.
        val trackerId = tracker.trackerId ?: return

        // Only ACTIVATED triggers a flush; every other lifecycle state is ignored.
        when(event.lifeCycleState) {
            LifeCycleEvent.LifeCycleState.ACTIVATED -> {
                flushNow(trackerId)
            }

            else -> {
            }
        }
    }

    init {
        if (enabled) {
            Log.d(TAG, "init()", null)
        }
    }

}
