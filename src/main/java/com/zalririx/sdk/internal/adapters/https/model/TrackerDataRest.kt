package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.internal.TrackerDataDto

/** A tracker as the backend sends it: the same form the tracker database stores. */
internal typealias TrackerDataRest = TrackerDataDto
