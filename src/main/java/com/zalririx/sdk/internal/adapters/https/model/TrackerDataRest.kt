package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.internal.TrackerDataDto
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData

/** A tracker as the backend sends it: the same form the tracker database stores. */
internal typealias TrackerDataRest = TrackerDataDto

/** The tracker the backend sent, as the SDK tracks it. */
internal fun TrackerDataRest.toDomain(): TrackerData = toTrackerData()
