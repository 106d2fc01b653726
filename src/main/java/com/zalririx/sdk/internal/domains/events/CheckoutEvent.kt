/*
 * Carries a checkout request as a tracking event. The reason and the flag for whether tracking may
 * carry on in the background are fixed at construction, and source and time go to TrackingEvent.
 * The object is sent under the name "checkout".
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.ServerTimeSample
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A request to check out, why, and whether the remaining tracking may go on in the background.
 */
@Serializable
@SerialName("checkout")
internal class CheckoutEvent : TrackingEvent {
    @SerialName("canContinueInTheBackground")
    val canContinueInTheBackground: Boolean

    @SerialName("reason")
    val reason: CheckoutReason

    constructor(
        canContinueInTheBackground: Boolean,
        reason: CheckoutReason,
        source: TrackingEventSource,
        time: ServerTimeSample,
    ) : super(source, time) {
        this.canContinueInTheBackground = canContinueInTheBackground
        this.reason = reason
    }

    /**
     * The string omits source and time.
     */
    override fun toString(): String =
        "CheckoutEvent(canContinueInTheBackground=$canContinueInTheBackground, reason=$reason)"
}
