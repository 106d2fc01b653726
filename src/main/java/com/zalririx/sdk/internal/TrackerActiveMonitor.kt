package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent.LifeCycleState
import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

private const val TAG = "TrackerActiveMonitor"

internal class TrackerActiveMonitor(
    private val trackerHttpAdapter: TrackerHttpAdapter,
    private val lifeCycleMonitor: LifeCycleListener,
    private val sdkScope: CoroutineScope
) {
    private var monitorJob: Job? = null
    var journeyTracking: JourneyStateManager? = null
    var trackerRemovalHandler: TrackersManager? = null

    private fun onLifeCycleEvent(lifeCycleEvent: LifeCycleEvent) {
        when (lifeCycleEvent.lifeCycleState) {
            LifeCycleState.STARTED -> {}
            LifeCycleState.ACTIVATED -> {
                if (isTrackingElsewhere()) {
                    startMonitoringTracker()
                }
            }

            LifeCycleState.PASSIVATED -> stopMonitoringTracker()
            LifeCycleState.CRASHED -> {
                // ignore
            }
        }
    }

    /**
     * Suspends until TrackerDataCallback resumes it. The tracker name is fetched blocking before
     * the request is queued. Requires a TrackerHttpAdapterImpl; any other adapter makes the cast
     * throw.
     */
    suspend fun checkTrackerOwnership() {
        val result = suspendCancellableCoroutine { continuation ->
            val callback = TrackerDataCallback(continuation)
            val adapter = trackerHttpAdapter as TrackerHttpAdapterImpl
            val trackerName = runBlocking(block = FetchTrackerName(adapter))
            adapter.requestExecutor.execute(callback, FetchTrackerRequest(adapter, trackerName))
        }

        when (result) {
            is a_2.c_2 -> {
                if (!result.value.owned) {
                    journeyTracking?.setStateToNotReady(JourneyTracking.NotReadyReason.TRACKING_ELSEWHERE)
                }
            }

            is a_2.b_2 -> {
                // A NOT_FOUND while marked as tracking elsewhere means the other tracker is gone.
                // Polling stops and this device asks to become ready again.
                if (result.value.kind == ErrorResponseInternal.Kind.NOT_FOUND_ERROR && isTrackingElsewhere()) {
                    stopMonitoringTracker()
                    journeyTracking?.requestReadyState2()
                    trackerRemovalHandler?.resumeTrackers()
                }
            }
        }
    }

    /**
     * Returns false when no journeyTracking is set or the state has no reasons.
     */
    fun isTrackingElsewhere(): Boolean {
        val state = journeyTracking?.currentState
        return state is NotReadyState
                && state.reasons != null
                && state.reasons.contains(JourneyTracking.NotReadyReason.TRACKING_ELSEWHERE)
    }

    init {
        // Subscribes during construction, so lifecycle events can arrive before journeyTracking
        // and trackerRemovalHandler are assigned.
        subscribeLifeCycle()
    }

    private fun subscribeLifeCycle() {
        lifeCycleMonitor.register3(
            LifeCycle { sdkStateChangeEvent: LifeCycleEvent ->
                onLifeCycleEvent(
                    sdkStateChangeEvent
                )
            })
    }

    fun startMonitoringTracker() {
        // Keeps at most one polling job; calls made while one is running do nothing.
        if (monitorJob == null) {
            if (DebugLog.enabled) {
                Log.d(TAG, "startMonitoringTrackerIfIdle", null)
            }
            monitorJob = sdkScope.launch(block = CheckInPollingCoroutine(this))
        }
    }

    fun stopMonitoringTracker() {
        if (monitorJob != null) {
            if (DebugLog.enabled) {
                Log.d(TAG, "stopMonitoringTrackerIfRunning", null)
            }
            monitorJob!!.cancel()
            // Clearing the job allows a later start to launch a new one.
            monitorJob = null
        }
    }

}
