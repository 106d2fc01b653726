package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.https.model.TrackerDataRest
import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions

/** Creates trackers on the backend and asks for the open one. */
internal interface TrackerHttpAdapter {
    fun createTracker(params: CheckInParamsWithPositions, callback: HttpCallback<TrackerDataRest>)

    fun getActiveTrackers(callback: HttpCallback<TrackerDataRest>)
}
