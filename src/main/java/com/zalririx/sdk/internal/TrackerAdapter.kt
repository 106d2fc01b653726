package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.domain.TrackerData

/** The trackers kept on the device (local_tracker), so that an open tracker survives a restart. */
internal interface TrackerAdapter {
    fun getAllTrackers(): Set<TrackerData?>

    /** The new row's id, or a negative value when nothing was stored. */
    fun insertTracker(tracker: TrackerData): Long

    fun deleteTracker2(tracker: TrackerData)
}
