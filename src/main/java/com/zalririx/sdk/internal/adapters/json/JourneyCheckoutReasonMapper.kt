/*
 * Maps backend checkout reason strings to JourneyCheckoutReason by exact, case-sensitive match;
 * any other string or null becomes UNKNOWN, so unseen values do not break parsing.
 */
package com.zalririx.sdk.internal.adapters.json

import com.zalririx.sdk.api.domains.journey.v3.JourneyCheckoutReason

internal object JourneyCheckoutReasonMapper : (String?) -> JourneyCheckoutReason {
    override fun invoke(check: String?): JourneyCheckoutReason =
        when (check) {
            "trackingIdle" -> JourneyCheckoutReason.TRACKING_IDLE
            "backendAutoClose" -> JourneyCheckoutReason.BACKEND_AUTO_CLOSE
            "beOut" -> JourneyCheckoutReason.BE_OUT
            "userAction" -> JourneyCheckoutReason.USER_ACTION
            else -> JourneyCheckoutReason.UNKNOWN
        }
}
