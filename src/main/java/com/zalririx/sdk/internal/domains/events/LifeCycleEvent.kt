/*
 * Records an app lifecycle transition as a serializable tracking event whose source is always APP,
 * with state and timestamp supplied.
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.ServerTimeSample
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("lifeCycle")
internal class LifeCycleEvent : TrackingEvent {
    /**
     * Serialized under the key "state" instead of the property name.
     */
    @SerialName("state")
    val lifeCycleState: LifeCycleState

    constructor(
        lifeCycleState: LifeCycleState,
        timestamp: ServerTimeSample
    ) : super(TrackingEventSource.APP, timestamp) {
        this.lifeCycleState = lifeCycleState
    }

    /**
     * Each constant serializes as its lowercase name, e.g. CRASHED becomes "crashed".
     */
    @Serializable
    internal enum class LifeCycleState {
        @SerialName("activated")
        ACTIVATED,

        @SerialName("passivated")
        PASSIVATED,

        @SerialName("started")
        STARTED,

        @SerialName("crashed")
        CRASHED
    }

    /**
     * Shows only the state, omitting source and timestamp.
     */
    override fun toString(): String {
        return "LifeCycleEvent(lifeCycleState=$lifeCycleState)"
    }

}
