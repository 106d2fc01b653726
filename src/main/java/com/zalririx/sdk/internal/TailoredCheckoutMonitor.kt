package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.domains.events.PositionEvent

/**
 * Asks the position monitor for high accuracy while a tracker checks out without a checkout
 * location. The first position taken after [checkedOutAt] that is accurate to [REQUIRED_ACCURACY_METERS]
 * meets the requirement, and [handler] stops the monitor and clears the reason.
 */
internal class TailoredCheckoutMonitor(
    private val handler: AccuracyRequirementHandler,
    private val checkedOutAt: Instant,
) : PositioningAccuracyProvider {

    override fun accuracyLevel(): PositioningAccuracyLevel = PositioningAccuracyLevel.HIGH

    override fun accept(event: PositionEvent) {
        if (event.timestamp.toEpochMilli() >= checkedOutAt.toEpochMilli() &&
            event.accuracy <= REQUIRED_ACCURACY_METERS
        ) {
            handler.onAccuracyRequirementMet()
        }
    }

    private companion object {
        const val REQUIRED_ACCURACY_METERS = 50f
    }
}
