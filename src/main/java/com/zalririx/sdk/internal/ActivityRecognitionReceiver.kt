/*
 * Turns activity recognition results into ActivityEvent objects for registered listeners. The
 * first listener registers this receiver for a private action and asks ActivityRecognitionClient
 * to broadcast results through a PendingIntent for that action. Removing the last listener, or
 * clearing them while permission is held, unregisters the receiver and withdraws the request. Each
 * broadcast yields one event, timed by the result time plus the server clock offset. Task failures
 * reach every listener's onError.
 */
package com.zalririx.sdk.internal

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.core.content.ContextCompat
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.utils.ActivityPermissionChecker
import com.zalririx.sdk.internal.domains.TrackingEventSource
import com.zalririx.sdk.internal.domains.events.ActivityEvent
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityRecognitionResult

/**
 * Receives the activity recognition broadcasts and forwards the detected activities to the registered listeners
 */
internal class ActivityRecognitionReceiver(
    private val context: Context,
    private val activityRecognitionClient: ActivityRecognitionClient,
    private val serverClock: ServerClock,
    private val activityPermissionChecker: ActivityPermissionChecker
) : BroadcastReceiver(), ActivitySource {

    /**
     * Guarded by synchronizing on the list itself, and kept free of duplicates by the contains
     * check in register. Going from empty to one entry starts updates.
     */
    private val listeners = mutableListOf<ActivitiesListener<ActivityEvent>>()
    override val type: LifecycleType = LifecycleType.ACTIVITY

    override fun register(activityListener: ActivitiesListener<ActivityEvent>) {
        // Without activity permission the listener is never stored, so a later removeListener for
        // it has nothing to remove.
        if (!activityPermissionChecker.hasActivityPermission()) {
            if (Logger.enabled) {
                Log.w(TAG, "Activity permission not granted, will abort.", null)
            }
            return
        }

        synchronized(listeners) {
            if (!listeners.contains(activityListener)) {
                listeners.add(activityListener)
                // Only the step from zero to one listener starts updates, so adding a second
                // distinct listener makes no second request. This runs inside the lock, so two
                // concurrent first registrations cannot both start.
                if (listeners.size == 1) {
                    startUpdates()
                }
            }
        }
    }

    override fun clearListeners() {
        val wasUnregistering = synchronized(listeners) {
            val wasModified = true
            listeners.clear()
            wasModified
        }

        // Stopping also needs the permission at call time. Without it the list is still emptied,
        // but the receiver stays registered and the request is not withdrawn.
        if (wasUnregistering && activityPermissionChecker.hasActivityPermission()) {
            stopUpdates()
        }
    }

    override fun removeListener(activityListener: ActivitiesListener<ActivityEvent>) {
        Logger.debug(
            TAG, "unregister() activityListener=${activityListener.hashCode()}" +
                    " containing ${listeners.size} elements"
        )

        synchronized(listeners) {
            // A non-empty list counts as modified even if this listener was not in it, so updates
            // stop whenever the call leaves the list empty. On an already empty list nothing
            // happens.
            val wasModified = if (listeners.isNotEmpty()) {
                listeners.remove(activityListener)
                true
            } else {
                false
            }
            if (wasModified && listeners.isEmpty()) {
                stopUpdates()
            }
        }
    }

    private fun createActivityRecognitionBroadcastIntent(): Intent {
        val intent = Intent(ACTIVITY_RECOGNITION_BROADCAST_RECEIVER_FILTER)
        intent.setPackage(context.packageName)
        return intent
    }

    private fun stopUpdates() {
        // unregister broadcast receiver
        try {
            // Unregistering a receiver that is not registered throws, and the catch only logs it,
            // so stopping twice just logs.
            context.unregisterReceiver(this)
        } catch (e: Exception) {
            if (Logger.enabled) {
                Log.d(TAG, "Already unregistered", null)
            }
        }

        // stop listening to activity recognition updates
        val intent = createActivityRecognitionBroadcastIntent()
        // Start and stop build the same action, package and request code 0. getBroadcast therefore
        // yields a PendingIntent equal to the one given to requestActivityUpdates, and
        // removeActivityUpdates can find that request.
        val pendingIntent =
            PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT
            )

        val task = activityRecognitionClient.removeActivityUpdates(pendingIntent)
        // The outcome arrives later through these task listeners. A failure notifies whoever is
        // registered at that moment, which after clearListeners is nobody.
        task.addOnSuccessListener { onUpdatesRemoved(it) }
        task.addOnFailureListener { onRemovalFailed(it) }
    }

    private fun onUpdatesRemoved(@Suppress("UNUSED_PARAMETER") aVoid: Void?) {
        if (Logger.enabled) {
            Log.i(TAG, "Activity Updates Removed", null)
        }
    }

    private fun onRemovalFailed(exception: Exception) {
        if (Logger.enabled) {
            Log.e(TAG, "Failed to disable activity recognition", exception)
        }
        // notify any observers of this error
        val callbacks = synchronized(listeners) { ArrayList(listeners) }
        for (listener in callbacks) {
            listener.onError(exception)
        }
    }

    private fun startUpdates() {
        // register this class as a receiver for these broadcasted activity update intents
        val filter = IntentFilter(ACTIVITY_RECOGNITION_BROADCAST_RECEIVER_FILTER)
        ContextCompat.registerReceiver(context, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED)

        // start listening to activity recognition updates
        val intent = createActivityRecognitionBroadcastIntent()
        // FLAG_MUTABLE lets the sender add the recognition result as extras, which extractResult
        // reads in onReceive. FLAG_UPDATE_CURRENT replaces the extras of an existing matching
        // PendingIntent.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT
        )
        val task = activityRecognitionClient.requestActivityUpdates(
            UPDATE_INTERVAL_MILLIS,
            pendingIntent
        )
        task.addOnSuccessListener { onUpdatesEnabled(it) }
        task.addOnFailureListener { onUpdatesFailed(it) }
    }

    private fun onUpdatesEnabled(@Suppress("UNUSED_PARAMETER") aVoid: Void?) {
        if (Logger.enabled) {
            Log.i(TAG, "Activity Updates Enabled", null)
        }
    }

    private fun onUpdatesFailed(exception: Exception) {
        if (Logger.enabled) {
            Log.e(TAG, "Updates Not Enabled", exception)
        }
        // notify any observers of this error
        synchronized(listeners) { ArrayList(this.listeners) }.forEach {
            it.onError(exception)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // extractResult gives null when the intent carries no result. That case, like a result
        // with no probable-activity list, goes to the else branch.
        val result = ActivityRecognitionResult.extractResult(intent)
        if (result?.probableActivities != null) {
            val activities = result.probableActivities
            if (Logger.enabled) {
                Log.i(TAG, "activities detected", null)
            }
            val eventTime = Instant.ofEpochMilli(result.time)
            // Shifts the result time by the server clock offset, or by zero when the offset is
            // null. For example, a result time of 1000000 ms with an offset of 250 ms gives
            // 1000250 ms. The cast requires the injected ServerClock to be a ServerClockImpl.
            val eventTimeTrue =
                eventTime.add((serverClock as ServerClockImpl).offset ?: Duration.zero())
            val activityEvent =
                ActivityEvent(TrackingEventSource.APP, TimedJson(ClockType.OFFSET_SERVER_CLOCK, eventTimeTrue))
            // All detected activities go into this single event in list order, so each broadcast
            // hands the same one event to every listener.
            for (detectedActivity in activities) {
                activityEvent.setActivity(detectedActivity!!)
            }
            // create a static copy of the current listeners to avoid concurrently iterating live list
            val callbacks = synchronized(listeners) { ArrayList(this.listeners) }
            for (listener in callbacks) {
                listener.accept(activityEvent)
            }
        } else {
            if (Logger.enabled) {
                Log.i(TAG, "got broadcast but NO activities detected", null)
            }
        }
    }

    companion object {
        private const val UPDATE_INTERVAL_MILLIS = 5000L // 5 seconds
        private const val ACTIVITY_RECOGNITION_BROADCAST_RECEIVER_FILTER =
            "com.zalririx.sdk.internal.utils.DETECTED_ACTIVITIES"
        private const val TAG: String = "d"
    }

}
