/*
 * Tracker HTTP adapter that builds its API from an authorized Retrofit instance. Creating a
 * tracker and posting a telemetry event run as coroutines in the callback dispatcher's scope.
 * Fetching active trackers is enqueued directly. Tracker results reach the supplied HttpCallback,
 * while event posting reports nothing back.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.https.model.TrackerDataRest
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions
import kotlinx.coroutines.launch
import retrofit2.Retrofit

internal class TelemetryReporter(
    authorized: Retrofit,
    private final val trackingTokenStorage: TrackingTokenStorage,
    private final val uuidSource: UuidSource,
    internal val telemetryService: TelemetryService,
    private final val bridge: CallbackDispatcher
) : TrackerHttpAdapter {
    internal val telemetryApi: TelemetryApi

    init {
        // Retrofit creates the API proxy once, at construction, and every request of this adapter
        // goes through it.
        this.telemetryApi = authorized.create(TelemetryApi::class.java)
    }

    override fun createTracker(params: CheckInParamsWithPositions, callback: HttpCallback<TrackerDataRest>) {
        bridge.coroutineScope.launch {
            // Each create request receives a fresh random UUID from uuidSource.
            CreateTrackerContinuation(this@TelemetryReporter, params, uuidSource.randomUuid().toString())().enqueue(callback)
        }
    }

    override fun getActiveTrackers(callback: HttpCallback<TrackerDataRest>) {
        telemetryApi.getActiveTracker().enqueue(callback)
    }

    fun postEvent(type: TelemetryEvent.Type, trackerId: String, payload: String) {
        this.launchPostEvent(type, trackerId, payload)
    }

    private fun launchPostEvent(type: TelemetryEvent.Type, trackerId: String, payload: String) {
        // The launched Job is discarded, so callers of postEvent cannot wait for or observe the
        // send.
        bridge.coroutineScope.launch(block = PostTelemetryEvent(this, type, trackerId, payload))
    }
}
