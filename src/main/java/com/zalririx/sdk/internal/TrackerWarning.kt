package com.zalririx.sdk.internal

/** The warnings the warning manager holds and journey tracking reports. */
typealias TrackerWarning = com.zalririx.sdk.api.services.tracking.JourneyTracking.Warning
