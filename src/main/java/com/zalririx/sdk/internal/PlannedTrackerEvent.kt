/*
 * A service state recording a tracker that is planned to run at a given instant.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.Tracker
import com.zalririx.sdk.api.domains.Instant

internal data class PlannedTrackerEvent(
    val tracker: Tracker,
    val at: Instant
) : ServiceState() {
    override fun toString(): String = "Planned(tracker=$tracker, at=$at)"
}
