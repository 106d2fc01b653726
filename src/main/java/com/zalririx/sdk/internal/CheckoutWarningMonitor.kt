package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.CheckoutWarningListener
import com.zalririx.sdk.internal.domains.events.ActivityEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Raises a checkout warning when recent activity events show the user mostly on foot or on a
 * bicycle. It is throttled by interval, and the warning is sent on sdkScope so listeners
 * never run on the caller's thread.
 */
internal class CheckoutWarningMonitor(
    internal val serverClock: ServerClock,
    internal val tickSource: ActivitySource,
    private val sdkScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider
) : ActivitiesListener<ActivityEvent>, TimeoutDurationsHolder {

    private val recentEvents = LinkedList<ActivityEvent>()

    internal var listener: CheckoutWarningListener? = null
    internal var interval: Duration = DEFAULT_INTERVAL
    internal val started = AtomicBoolean(false)
    internal var lastWarningTime: Instant? = null

    override fun accept(t: ActivityEvent) {
        onActivityEvent(t)
    }

    private fun onActivityEvent(activityEvent: ActivityEvent) {
        recentEvents.add(activityEvent)

        val s = String.format(
            "In Vehicle: %d, On Bicycle: %d, On Foot: %d, Walking: %d, Running: %d, Still: %d, Unknown: %d",
            activityEvent.inVehicle, activityEvent.onBicycle, activityEvent.onFoot, activityEvent.walking, activityEvent.running, activityEvent.still, activityEvent.unknown
        )
        log("CheckoutWarningMonitorImpl.onEvent() $s")

        // Events exactly at the cutoff are kept, because removal uses a strict less-than.
        val cutoff = Instant.ofEpochMilli(serverClock.now().time.toEpochMilli() - TimeoutDurations.shortTimeout.toMillis())

        // Drop the events that are older than the evaluation window
        recentEvents.removeAll { it.timestamp < cutoff }

        // Don't send the event "too often"
        if (lastWarningTime?.add(interval)?.isAfter(serverClock.now().time) == true) {
            // This check runs after trimming, so the window stays current even while warnings are
            // suppressed.
            log("CheckoutWarningMonitorImpl.evaluate() the app has already sent the checkout warning recently!")
            return
        }

        // Is there enough data to evaluate this?
        if (recentEvents.size < MIN_REST_EVENT_COUNT) {
            log("CheckoutWarningMonitorImpl.evaluate() Minimum record match: the window has to contain at least")
            return
        }

        // The earliest kept event must be over one minute older than the reference time, so the
        // window spans at least a minute of data.
        if (!recentEvents.first.timestamp.isBefore(Instant.ofEpochMilli(serverClock.now().time.toEpochMilli() - TimeUnit.MINUTES.toMillis(1)))) {
            log("CheckoutWarningMonitorImpl.evaluate() Minimum time match: the first motion activity event of the time window has to be older than 1 minute ago.")
            return
        }

        // Count the events in which the user is mostly on foot or on a bicycle
        var moving = 0
        for (e in recentEvents) {
            if (e.onFoot + e.onBicycle > MOVE_THRESHOLD_PERCENT) {
                moving++
            }
        }
        // The threshold is a fraction, not a percent. For example, with 5 events, 5 * 0.6 = 3.0,
        // so at least 3 moving events are needed.
        if (moving >= recentEvents.size * MOTION_THRESHOLD_PERCENT) {
            log("CheckoutWarningMonitorImpl.evaluate() Notify Listeners")
            listener?.also { listener ->
                sdkScope.launch(dispatcherProvider.default) {
                    listener.onCheckoutWarning()
                }
            }
            // Set even when no listener is registered, so the throttle interval applies
            // regardless.
            lastWarningTime = serverClock.now().time
        }
    }

    companion object {
        /** Ten minutes between two warnings, unless the tracker sets its own interval. */
        val DEFAULT_INTERVAL: Duration = TimeoutDurations.longTimeout


        /**
         * There must be at least this many entries in the window.
         */
        private const val MIN_REST_EVENT_COUNT = 4

        /**
         * An event counts as moving when onFoot + onBicycle is strictly above this value.
         */
        private const val MOVE_THRESHOLD_PERCENT = 50

        private const val MOTION_THRESHOLD_PERCENT = 0.6f

        fun log(msg: String) {
            if (DebugLog.enabled) Log.d("b1", msg, null)
        }
    }

    override fun onError(e: Exception) {
        // intentionally left blank
    }

}

/** The activity monitor under the name the checkout warning monitor's provider uses. */
internal typealias ActivityEventForwarder = ActivitySource
