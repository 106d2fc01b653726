/*
 * Why tracking is checking out, as SdkStateCheckingOut carries it.
 */
package com.zalririx.common.domain.model

enum class JourneyTrackingCheckingOutReason {
    NO_CHECKOUT_LOCATION,
}
