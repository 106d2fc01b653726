/*
 * Pushes each tracking event it is invoked with into the owner controller's tracking event buffer.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.TrackingEvent

internal class ForwardTrackingEvent(private val owner: TrackerController) {
    operator fun invoke(event: TrackingEvent) {
        owner.trackingEventBuffer.pushEvent(event)
    }
}
