package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking

/** The warnings [WarningsStore] holds are the ones the app reads from [JourneyTracking]. */
internal typealias SdkWarning = JourneyTracking.Warning
