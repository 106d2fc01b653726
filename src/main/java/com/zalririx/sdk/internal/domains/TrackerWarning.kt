package com.zalririx.sdk.internal.domains

/**
 * What the tracker warns about while a journey is tracked.
 */
enum class TrackerWarning {
    CHECKOUT_WARNING,
    NO_ANNOUNCEMENT_CHECKOUT,
    NO_ANNOUNCEMENT_MISSING_POSITION,
}
