package com.zalririx.sdk.internal

/**
 * The kinds of monitor the SDK runs while tracking, one per source of events.
 */
internal enum class LifecycleType {
    ACTIVITY,
    BLUETOOTH_STATUS,
    CLOCK_INFO,
    CONNECTIVITY,
    IDLE_ANALYTICS,
    LIFECYCLE,
    POSITION,
    POWER,
    TRACKING_IDLE,
}
