/*
 * A tracking state that holds one TrackingServiceImpl; its text form starts with Running.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl

data class RunningState(val trackingService: TrackingServiceImpl) : TrackingState {
    override fun toString(): String = "Running(trackingService=$trackingService)"
}
