package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import java.util.EnumSet

/** The NOT_READY journey state (value 2) with the reasons that keep the journey from being ready. */
internal class NotReadyState(val reasons: EnumSet<JourneyTracking.NotReadyReason>) : AbstractJourneyState() {
    override val name: String
        get() = "NOT_READY"
    override val value: Int
        get() = 2

    /**
     * A journey that is not ready keeps looking for positions and stations, so that stations found
     * nearby can make it ready. Registering twice adds nothing.
     */
    override fun release() {
        super.release()
        postStateOperationsManager.registerPositionMonitor()
        postStateOperationsManager.registerStationProvider()
    }
}
