package com.zalririx.sdk.api.services.tracking

import com.zalririx.sdk.api.services.tracking.domain.TrackerId

/**
 * The tracker of the journey in progress; its id is null until the backend has created it.
 */
interface Tracker {
    val trackerId: TrackerId?
}
