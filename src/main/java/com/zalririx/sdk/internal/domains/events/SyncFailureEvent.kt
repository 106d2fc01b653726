/*
 * Tracking event recording a sync failure, serialized under the name "syncFailure".
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.ServerTimeSample
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("syncFailure")
internal class SyncFailureEvent : TrackingEvent {
    /**
     * Fixes the source to APP; TrackingEvent derives the clock fields from the sample.
     */
    constructor(
        timestamp: ServerTimeSample
    ) : super(TrackingEventSource.APP, timestamp)
}
