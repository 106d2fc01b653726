package com.zalririx.sdk.internal

/** An event that the journey state reducer takes (`JourneyState.reduceState`). */
interface FlushingEventType
