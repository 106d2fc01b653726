package com.zalririx.sdk.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import com.zalririx.sdk.internal.domains.TrackingEventSource
import com.zalririx.sdk.internal.domains.events.ClockInfoEvent
import java.util.Calendar
import java.util.Collections
import java.util.HashSet

// BroadcastReceiver that listens for system time changes (or changes to the timezone)
// and forwards the event to registered listeners.
internal class ClockInfoMonitor(
    private val context: Context,
    internal val serverClock: ServerClock,
    private val timezoneProvider: TimezoneProvider
) : BroadcastReceiver(), ClockInfoSource {

    /**
     * Synchronized set, so a listener added twice is stored once. Receiver registration changes
     * happen under this set's lock.
     */
    internal val listeners: MutableSet<ValueCallbackMarker> = Collections.synchronizedSet(HashSet())

    override fun toString(): String {
        return "ClockInfoMonitor"
    }

    override val type = LifecycleType.CLOCK_INFO

    override fun clearListeners() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is only logged.
        synchronized(listeners) { listeners.clear() }
        try {
            context.unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {
            if (Logger.enabled) {
                Log.d(TAG, "Already unregistered", null)
            }
        }
    }

    /**
     * Register the supplied Subscriber with this class.
     *
     * Subscribers will be added to a list of Subscribers and notified of all new events.
     *
     * @param listener the callback to be invoked with each new clock info event
     */
    override fun register(listener: ValueCallbackMarker) {
        synchronized(listeners) {
            listeners.add(listener)

            // The receiver is registered only when the set goes from empty to one entry. Re-adding
            // a present listener leaves the size unchanged.
            if (listeners.size == 1) {
                // subscriber list has been just filled, so lets start listening
                context.registerReceiver(this, IntentFilter(Intent.ACTION_TIME_CHANGED))
                // Both actions share this receiver, and onReceive tells them apart by action.
                context.registerReceiver(this, IntentFilter(Intent.ACTION_TIMEZONE_CHANGED))
            }
        }
    }


    /**
     * Unregister the supplied Subscriber with this class.
     *
     * @param listener the previously registered callback to be unregistered
     */
    override fun removeListener(listener: ValueCallbackMarker) {
        Logger.debug(
            TAG,
            "unregister() listener=${listener.hashCode()} containing ${listeners.size} elements"
        )
        synchronized(listeners) {
            listeners.remove(listener)
            // Once the last listener is gone, system time broadcasts are no longer received.
            if (listeners.isEmpty()) {
                try {
                    context.unregisterReceiver(this)
                } catch (e: IllegalArgumentException) {
                    Logger.debug(TAG, "Already unregistered")
                }
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {

        when (intent.action) {
            Intent.ACTION_TIME_CHANGED -> {
                // This broadcast carries no zone, so the current default zone id is read instead.
                val tz = Calendar.getInstance().timeZone.id
                // The event is timed with a server clock sample taken when the broadcast arrives.
                val event = ClockInfoEvent(
                    ntpResyncDetected = false,
                    timezone = tz,
                    source = TrackingEventSource.SYSTEM,
                    timed = (serverClock as ServerClockImpl).currentSample()
                )
                // Copied so a callback may unregister itself while events are delivered.
                val callbacks = ArrayList<ValueCallbackMarker>(this.listeners)
                for (callback in callbacks) {
                    callback.accept(event)
                }
            }
            Intent.ACTION_TIMEZONE_CHANGED -> {
                // The new zone id arrives in the broadcast extra.
                val tz = intent.getStringExtra(Intent.EXTRA_TIMEZONE)
                val event = ClockInfoEvent(
                    ntpResyncDetected = false,
                    timezone = tz!!,
                    source = TrackingEventSource.SYSTEM,
                    timed = (serverClock as ServerClockImpl).currentSample()
                )
                val callbacks = ArrayList<ValueCallbackMarker>(this.listeners)
                for (callback in callbacks) {
                    callback.accept(event)
                }
            }
        }
    }

    companion object {
        private val TAG: String = "e1"
    }
}
