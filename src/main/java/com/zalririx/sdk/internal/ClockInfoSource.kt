package com.zalririx.sdk.internal

/** The monitor that reports changes of the system time and time zone. */
internal interface ClockInfoSource : Monitor<ValueCallbackMarker> {
    override val type: LifecycleType
    fun register(listener: ValueCallbackMarker)
    override fun removeListener(listener: ValueCallbackMarker)
    fun clearListeners()
    override fun addListener(listener: ValueCallbackMarker) = register(listener)
    override fun clear() = clearListeners()
}

internal typealias SdkMarkerD1 = ClockInfoSource

/** The device's time zone, which [ClockInfoMonitor] reads when the zone changes. */
internal class TimezoneProvider

/** The SDK's debug log switch and log calls. */
internal typealias Logger = DebugLog
