/*
 * Answers compatibility queries from a cached CompatibilityRest, and fetches it through the
 * services bridge only when no settled value is cached.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.json.CompatibilityRest

internal class CompatibilityChecker(private val infoHttpAdapter: InfoHttpAdapter, val stateChangeEventListener: (Any?) -> Unit) : CompatibilityProvider {
    var callback: JourneyCompatibilityHandler? = null

    var compatibility: CompatibilityRest = CompatibilityRest.UNKNOWN

    fun refresh() {
        // A settled result goes straight to the callback. UNKNOWN (the starting value) and ERROR
        // start a new fetch, and CompatibilityInfoCallback receives this checker.
        if (compatibility != CompatibilityRest.UNKNOWN && compatibility != CompatibilityRest.ERROR) {
            callback?.handleCompatibility(compatibility)
        } else {
            val sdkServices = infoHttpAdapter as SdkServices
            sdkServices.bridge.launchApiCall(CompatibilityInfoCallback(this), UserAgentSubmitter(sdkServices))
        }
    }
}
