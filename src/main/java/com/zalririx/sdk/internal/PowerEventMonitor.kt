package com.zalririx.sdk.internal

import android.content.Context
import android.os.PowerManager
import com.zalririx.sdk.internal.domains.events.PowerEvent

/**
 * Provides observable [PowerEvent]s and offers methods to register and unregister [EventConsumer]
 * instances to be notified when a new event is available.
 */
internal class PowerEventMonitor(
    internal val context: Context,
    val serverClock: ServerClock
): Monitor<EventConsumer<PowerEvent>> {
    override val type: LifecycleType = LifecycleType.POWER

    internal val batteryOptimizationRequester = PowerSaveMonitor(context)
    private val powerEventSource = PowerEventReceiver(this)
    private val listeners: ArrayList<EventConsumer<PowerEvent>> = arrayListOf()
    private var lastPowerEvent: PowerEvent? = null

    /**
     * Duplicate registrations are ignored; the power receiver is registered only when the first
     * listener arrives.
     */
    fun registerListener(listener: EventConsumer<PowerEvent>) {
        DebugLog.debug(TAG, "register() PowerEventListener=${listener.hashCode()}")
        synchronized(listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener)
                if (listeners.size == 1) {
                    batteryOptimizationRequester.registerReceiver(powerEventSource)
                }
            }
        }
    }

    fun unregisterListener(listener: EventConsumer<PowerEvent>) {
        DebugLog.debug(
            TAG,
            "unregister() PowerEventListener=${listener.hashCode()}, containing ${listeners.size} elements"
        )
        synchronized(listeners) {
            listeners.remove(listener)
            // Clearing lastPowerEvent when the last listener leaves means the first event after
            // re-registration is delivered even if it equals the one seen before.
            if (listeners.isEmpty()) {
                lastPowerEvent = null
                batteryOptimizationRequester.unregisterReceiver(powerEventSource)
            }
        }
    }

    fun clearListeners() {
        synchronized(listeners) {
            listeners.clear()
        }
        lastPowerEvent = null
        batteryOptimizationRequester.unregisterReceiver(powerEventSource)
    }

    /**
     * Is the app exempted from battery optimizations?
     *
     * @return `true` if the app is ignoring battery optimizations, `false` otherwise or if the
     * power service is not available.
     */
    fun isIgnoringBatteryOptimizations(): Boolean {
        return (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)
            ?.isIgnoringBatteryOptimizations(context.packageName)
            ?: false
    }

    /**
     * Notifies all registered listeners about a new [PowerEvent] without any condition.
     */
    fun notifyUnconditional(powerEvent: PowerEvent) {
        DebugLog.debug(TAG, "Unconditional PowerEvent: $powerEvent")
        listeners.forEach {
            it.accept(powerEvent)
        }
    }

    /**
     * Notifies all registered listeners about a new [PowerEvent] if it is different to the last
     * event received.
     */
    fun notifyPowerEvent(powerEvent: PowerEvent) {
        DebugLog.debug(TAG, "PowerEvent: $powerEvent")
        // Events equal to the previous one are dropped, so listeners see only changes.
        if (lastPowerEvent != powerEvent) {
            lastPowerEvent = powerEvent
            listeners.forEach {
                it.accept(powerEvent)
            }
        }
    }

    override fun addListener(listener: EventConsumer<PowerEvent>) = registerListener(listener)

    override fun removeListener(listener: EventConsumer<PowerEvent>) = unregisterListener(listener)

    override fun clear() = clearListeners()

    companion object {
        private const val TAG = "Pb"
    }
}

/** The power monitor under the name the SDK's providers hand it on by. */
internal typealias ClockAwareService = PowerEventMonitor
