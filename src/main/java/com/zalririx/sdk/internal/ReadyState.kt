package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.json.CompatibilityRest
import arrow.core.NonEmptyList
import com.zalririx.sdk.api.domains.Station

internal class ReadyState(val stations: NonEmptyList<Station>) : AbstractJourneyState() {
    override val name: String
        get() = "READY"
    override val value: Int
        get() = 3

    override fun release() {
        super.release()
        // Compatibility is refreshed unless it is already LATEST. The position monitor is then
        // registered before the station provider.
        with(postStateOperationsManager) {
            val compatibilityChecker = checker
            if (compatibilityChecker.compatibility != CompatibilityRest.LATEST) {
                compatibilityChecker.refresh()
            }
            registerPositionMonitor()
            registerStationProvider()
        }
    }
}
