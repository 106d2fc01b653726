package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.adapters.json.CompatibilityRest

/** Hears each compatibility answer the CompatibilityChecker gets or holds. */
internal fun interface CompatibilityHandler {
    fun handleCompatibility(compatibilityRest: CompatibilityRest)
}

/** An unsupported client cannot track: EXPIRED_CLIENT. Every other answer gives no reason. */
internal fun CompatibilityRest.toNotReadyReason(): JourneyTracking.NotReadyReason? =
    if (this == CompatibilityRest.UNSUPPORTED) JourneyTracking.NotReadyReason.EXPIRED_CLIENT else null
