package com.zalririx.sdk.internal

/** Marks the CLOSED journey state. */
internal interface ClosedJourneyState

/** Marks the TRACKING_IDLE journey state. */
internal interface TrackingIdleJourneyState
