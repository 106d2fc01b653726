package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.ConnectivityEvent

/** Listens to the device's connectivity events. */
internal fun interface Connectivity : MonitorListener {
    fun onConnectivityEvent(event: ConnectivityEvent)
}

/** A monitor that listeners of type [L] subscribe to; the registry reaches it as a [Monitor]. */
internal interface ConnectivityCallbacks<L> : Monitor<L> {
    fun register(connectivityEventListener: L)
    fun unregister(connectivityEventListener: L)
    override fun addListener(listener: L) = register(listener)
    override fun removeListener(listener: L) = unregister(listener)
}

internal typealias ConnectivityType = LifecycleType
internal typealias ConnectivityProvider = ConnectivityMonitor2
internal typealias ConnectivityMonitorImpl = ConnectivityMonitor

/** Hands every network, airplane-mode or operator broadcast to [monitor]. */
internal class ConnectivityCallback(private val monitor: ConnectivityMonitor) : (String?) -> Unit {
    override fun invoke(networkOperator: String?) = monitor.onConnectivityChanged()
}
