package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.Tracker

/** The backend created the tracker that a check-in asked for. */
data class TrackingStartEvent(val journeyContext: Tracker) : FlushingEventType

/** A stored tracker was resumed. */
data class TrackerListenerEvent(val journeyContext: Tracker) : FlushingEventType
