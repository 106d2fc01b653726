package com.zalririx.sdk.internal

/** Anything that listens to one of the tracking monitors. */
interface SdkComponent

internal typealias MonitorListener = SdkComponent

/** A source of tracking events of one [LifecycleType] that listeners subscribe to. */
internal interface Monitor<L> {
    val type: LifecycleType
    fun addListener(listener: L)
    fun removeListener(listener: L)
    fun clear()
}

/** Finds the running monitor of a type. */
internal interface MonitorLookup {
    fun <T> getMonitor(monitorType: LifecycleType, monitorOfClass: Class<T>): T?
}

/** Hears the data events of the tracking-idle monitor. */
internal fun interface TrackingIdleListener : MonitorListener {
    fun onTrackingIdle(event: com.zalririx.sdk.internal.domains.DataEvent)
}
