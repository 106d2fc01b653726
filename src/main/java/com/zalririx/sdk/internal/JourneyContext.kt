package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId

/** The tracker a journey state follows; its id is known once the backend has created it. */
interface JourneyContext {
    val trackerId: TrackerId?
}
