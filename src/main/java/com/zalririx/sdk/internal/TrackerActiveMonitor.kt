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
     * Suspends until TrackerDataCallback resumes it with the answer of the active-tracker
     * request.
     */
    suspend fun checkTrackerOwnership() {
        val result = suspendCancellableCoroutine { continuation ->
            val callback = TrackerDataCallback(continuation)
            trackerHttpAdapter.getActiveTrackers(callback)
        }

        when (result) {
            is Either.Right -> {
                if (!result.value.owned) {
                    journeyTracking?.setStateToNotReady(JourneyTracking.NotReadyReason.TRACKING_ELSEWHERE)
                }
            }

            is Either.Left -> {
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
        lifeCycleMonitor.addListener(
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
