package com.zalririx.sdk.internal.domains

/**
 * The kinds of event a tracker records.
 */
enum class TrackingEventType {
    ACTIVITY,
    BEACON_SCAN,
    CHECKOUT,
    CLOCK_INFO,
    CLOSED,
    CONNECTIVITY,
    DATA,
    HEARTBEAT,
    LIFE_CYCLE,
    POSITION,
    POWER,
    RAW_MOTION,
    SYNC_FAILURE,
    TICKET_CLOSED,
    TICKET_OPENED,
    WARNING,
    WIFI_SCAN,
}
