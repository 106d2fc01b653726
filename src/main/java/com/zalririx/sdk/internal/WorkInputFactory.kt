package com.zalririx.sdk.internal

import androidx.work.Data
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.services.tracking.domain.TrackerId

/** Input of the scheduling and flushing workers, under the keys that they read. */
object WorkInputFactory {
    fun createInputData(trackerId: TrackerId, interval: Duration, startImmediately: Boolean, lateEvents: Boolean): Data =
        Data.Builder()
            .putString("TRACKER_ID_KEY", trackerId.value())
            .putLong("INTERVAL_KEY", interval.toMillis())
            .putBoolean("START_IMMEDIATELY_KEY", startImmediately)
            .putBoolean("LATE_EVENTS_KEY", lateEvents)
            .build()
}
