package com.zalririx.sdk.api.services.tracking

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.api.services.tracking.domain.TrackerState

/**
 * The tracker of the journey in progress; its id and details are null until the backend has
 * created it.
 */
interface Tracker {
    val trackerId: TrackerId?

    fun getCommunityId(): CommunityId?

    fun getTrackerState(): TrackerState

    fun getCheckInStationName(): String?

    fun getTrackerStartTime(): Instant?

    fun getTrackerElapsedTime(): Duration?

    fun getTravelAuthorisationsAndTravellers(): List<Any>?

    fun getExternalData(): Map<String, String>?

    fun addTicketClosedEvent()

    fun addTicketOpenedEvent()
}
