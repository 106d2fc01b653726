/*
 * Passes the captured tracker data to the owner's tracker listener when invoked, and does nothing
 * while no listener is set.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.domain.TrackerDataX

internal class TrackerDataUpdateAction(
    private val owner: TrackersManager,
    private val trackerData: TrackerDataX,
) {
    suspend operator fun invoke() {
        owner.trackerListener?.onUpdate(trackerData)
    }
}
