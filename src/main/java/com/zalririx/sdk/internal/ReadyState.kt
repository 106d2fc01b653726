package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.json.CompatibilityRest
import common.Stations

internal class ReadyState(val stations: Stations) : AbstractJourneyState() {
    override val name: String
        get() = "READY"
    override val value: Int
        get() = 3

    override fun release() {
        super.release()
        // Compatibility is refreshed unless it is already LATEST. Pending operations then run
        // before deferred ones.
        with(postStateOperationsManager) {
            val compatibilityChecker = checker as ICompatibilityChecker
            if (compatibilityChecker.compatibility != CompatibilityRest.LATEST) {
                compatibilityChecker.refresh()
            }
            runPendingOperations()
            runDeferredOperations()
        }
    }
}
