/*
 * Keeps one monitor per LifecycleType and routes listeners to them. Monitors are stored by
 * register(monitor) or addMonitor, keyed by their own type. dispatch then sorts each listener by
 * interface to a LifecycleType and adds it to, or removes it from, that type's monitor. A listener
 * whose type has no stored monitor is dropped, so monitors have to be stored before registerAll.
 * getMonitor serves lookups by type and expected class.
 */
package com.zalririx.sdk.internal

import java.util.HashMap

internal class MonitorRegistry : MonitorLookup {
    /**
     * Holds one monitor per lifecycle type, and a lookup for a type never stored gives null.
     */
    private val monitors: HashMap<LifecycleType, Monitor<*>> = HashMap()

    fun addMonitor(monitor: Monitor<*>) = register(monitor)

    fun register(monitor: Monitor<*>) {
        // A later monitor of the same type replaces the earlier one, and the registry then no
        // longer reaches the earlier monitor or the listeners added to it.
        monitors.put(monitor.type, monitor)
    }

    fun unregisterAll(vararg listeners: MonitorListener?) {
        dispatch(false, *listeners)
    }

    fun registerAll(vararg listeners: MonitorListener?) {
        dispatch(true, *listeners)
    }

    fun unregister(monitorType: LifecycleType, provider: MonitorListener?) {
        // The generic argument is erased at runtime, so any stored monitor passes the cast, and
        // as? yields null only when the type has no entry.
        @Suppress("UNCHECKED_CAST")
        val monitor = monitors[monitorType] as? Monitor<MonitorListener>
        // A null listener or a type without a monitor makes this call a silent no-op.
        if (provider != null && monitor != null) {
            monitor.removeListener(provider)
        }
    }

    /**
     * Mirrors unregister by adding the listener to the type's monitor, with the same no-op for
     * null listeners and missing monitors.
     */
    fun register(monitorType: LifecycleType, provider: MonitorListener?) {
        @Suppress("UNCHECKED_CAST")
        val monitor = monitors[monitorType] as? Monitor<MonitorListener>
        if (provider != null && monitor != null) {
            monitor.addListener(provider)
        }
    }

    /**
     * Returns the stored monitor only if it is an instance of monitorOfClass. A missing entry also
     * gives null, since isInstance(null) is false.
     */
    override fun <T> getMonitor(monitorType: LifecycleType, monitorOfClass: Class<T>): T? {
        val res = monitors[monitorType]
        return if (monitorOfClass.isInstance(res)) monitorOfClass.cast(res) else null
    }

    /**
     * register picks adding or removing, so registerAll(a) with a Connectivity listener adds it to
     * the CONNECTIVITY monitor. The names don't line up one to one: ErrorCallback goes to
     * ACTIVITY, EventConsumer to POWER and ValueCallbackMarker to CLOCK_INFO.
     */
    fun dispatch(register: Boolean, vararg providers: MonitorListener?) {
        for (it in providers) {
            // The first matching branch wins. A listener implementing several of these interfaces
            // reaches only the earliest type below, and a listener matching none, or null, is ignored.
            when (it) {
                is LifeCycle -> {
                    if (register) {
                        this.register(LifecycleType.LIFECYCLE, it)
                    } else {
                        this.unregister(LifecycleType.LIFECYCLE, it)
                    }
                }
                is ErrorCallback -> {
                    if (register) {
                        this.register(LifecycleType.ACTIVITY, it)
                    } else {
                        this.unregister(LifecycleType.ACTIVITY, it)
                    }
                }
                is Connectivity -> {
                    if (register) {
                        this.register(LifecycleType.CONNECTIVITY, it)
                    } else {
                        this.unregister(LifecycleType.CONNECTIVITY, it)
                    }
                }
                is PositioningAccuracyProvider -> {
                    if (register) {
                        this.register(LifecycleType.POSITION, it)
                    } else {
                        this.unregister(LifecycleType.POSITION, it)
                    }
                }
                is EventConsumer<*> -> {
                    if (register) {
                        this.register(LifecycleType.POWER, it)
                    } else {
                        this.unregister(LifecycleType.POWER, it)
                    }
                }
                is ValueCallbackMarker -> {
                    if (register) {
                        this.register(LifecycleType.CLOCK_INFO, it)
                    } else {
                        this.unregister(LifecycleType.CLOCK_INFO, it)
                    }
                }
                is TrackingIdleListener -> {
                    if (register) {
                        this.register(LifecycleType.TRACKING_IDLE, it)
                    } else {
                        this.unregister(LifecycleType.TRACKING_IDLE, it)
                    }
                }
                is BluetoothStatusCallback -> {
                    if (register) {
                        this.register(LifecycleType.BLUETOOTH_STATUS, it)
                    } else {
                        this.unregister(LifecycleType.BLUETOOTH_STATUS, it)
                    }
                }
            }
        }
    }
}

/** The registry under the names the monitor hub's factory builds it by. */
internal typealias MonitorHub = MonitorRegistry

/**
 * A second alias for the same registry class.
 */
internal typealias MonitorHubImpl = MonitorRegistry
