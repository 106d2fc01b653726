/*
 * Read from JourneyV3.Checkout.reason, which is never null; an unrecognised reason is UNKNOWN
 * instead.
 */
package com.zalririx.sdk.api.domains.journey.v3

/** Why a journey ended. */
enum class JourneyCheckoutReason {
    BE_OUT,
    TRACKING_IDLE,
    USER_ACTION,
    BACKEND_AUTO_CLOSE,
    BACKEND_ZOMBIE_CLOSE,
    UNKNOWN,
}
