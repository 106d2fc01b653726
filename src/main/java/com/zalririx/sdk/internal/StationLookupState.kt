package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.StationLookupManagementError
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters

internal class StationLookupState(
    private val zalririxSdkParameters: ZalririxSdkParameters,
    private val journeyStateInformer: JourneyStateHolder,
) {
    /**
     * Null means no explicit choice, so the result follows journey activity or the quick-start
     * parameter. Once set, the value persists after tracking ends.
     */
    private var lookupOverride: Boolean? = null

    fun isStationLookupEnabled(): Boolean {
        return lookupOverride
            ?: (journeyStateInformer.isActive() || zalririxSdkParameters.quickStartStationLookup)
    }

    fun setStationLookupEnabled(enabled: Boolean): StationLookupManagementError.StationLookupProhibitedDuringTracking? {
        DebugLog.debug(tag = "ae", "currentJourneyState(): ${journeyStateInformer.state}")

        // Asking for the current value always succeeds, even while tracking. Only a real change is
        // refused then.
        if (enabled == isStationLookupEnabled()) return null
        if (journeyStateInformer.isActive()) {
            DebugLog.error(tag = "ae", "can't change lookup state while tracker is TRACKING(${journeyStateInformer.state}).")

            return StationLookupManagementError.StationLookupProhibitedDuringTracking
        }

        lookupOverride = enabled
        return null
    }
}
