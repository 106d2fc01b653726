package com.zalririx.sdk.internal

/** The clock a [ServerTimeSample] was read from. */
internal enum class ClockType {
    /** The device clock, no server time known yet */
    DEVICE_TIME,
    /** The device clock corrected by the offset measured against the server */
    SERVER_CLOCK,
    /** A device timestamp shifted by the last known server offset */
    OFFSET_SERVER_CLOCK,
}

internal typealias ServerClockTimeSource = ClockType
internal typealias ServerClockSample = ServerTimeSample
internal typealias TimedJson = ServerTimeSample
