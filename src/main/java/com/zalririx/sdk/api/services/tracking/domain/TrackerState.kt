package com.zalririx.sdk.api.services.tracking.domain

/**
 * Where a tracker is in its life, from loading through check-in and tracking to closed.
 */
enum class TrackerState {
    NOT_LOADED,
    AVAILABLE,
    IDLE,
    CHECK_IN,
    TRACKING,
    CHECKINGOUT,
    CHECKOUT,
    CLOSING,
    CLOSED,
}
