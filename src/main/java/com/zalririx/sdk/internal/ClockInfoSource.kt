package com.zalririx.sdk.internal

/** The monitor that reports changes of the system time and time zone. */
internal interface ClockInfoSource {
    val type: LifecycleType
    fun register(listener: ValueCallbackMarker)
    fun removeListener(listener: ValueCallbackMarker)
    fun clearListeners()
}

internal typealias SdkMarkerD1 = ClockInfoSource

/** The device's time zone, which [ClockInfoMonitor] reads when the zone changes. */
internal class TimezoneProvider

/** The SDK's debug log switch and log calls. */
internal typealias Logger = DebugLog
