package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.services.tracking.domain.TrackerId

/**
 * Keeps the check-in attempts of this device, stamped with the server clock: an attempt is stored
 * when a tracker is requested and ends when the trackers resume, so that an attempt survives a
 * restart of the process.
 */
internal interface CheckInService {
    suspend fun startCreateTracker()

    fun updateTrackerId(id: TrackerId)

    suspend fun endCreateTracker()
}

/** TrackersManager's name for the check-in service: it measures how long creating a tracker takes. */
internal typealias TrackingMetricsHelper = CheckInService

internal class CheckInServiceImpl(
    val serverClock: ServerClock,
    val storage: CheckInAttemptStorage,
    val eventsAdapter: EventsSqliteAdapter,
) : CheckInService {
    private var trackerId: TrackerId? = null

    override suspend fun startCreateTracker() {
        trackerId = null
        storage.write(CheckInAttempt(serverClock.now()))
    }

    override fun updateTrackerId(id: TrackerId) {
        trackerId = id
    }

    /** Logs the time the stored attempt took, then forgets it; with no attempt stored it does nothing. */
    override suspend fun endCreateTracker() {
        val attempt = storage.read() ?: return
        storage.delete()
        DebugLog.debug(
            "TrackingMetrics",
            "createTracker took ${Duration.between(attempt.time.time, serverClock.now().time).toMillis()} ms trackerId=${trackerId?.value()}"
        )
    }
}
