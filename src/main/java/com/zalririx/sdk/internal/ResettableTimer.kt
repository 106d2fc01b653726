/*
 * Schedules a one-shot AlarmManager alarm that broadcasts an action unique to this instance once
 * positionInterval milliseconds have passed. A TimerBroadcastReceiver for that action is
 * registered at construction. Callers must set positionInterval above zero and then call
 * resetTimer, which cancels any pending alarm and schedules a new one, so repeated resets keep
 * pushing the deadline back. stop cancels the alarm and unregisters the receiver once, after which
 * the receiver reference is gone for good.
 */
package com.zalririx.sdk.internal

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import java.util.Calendar
import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A timer that fires a broadcast once the position interval has passed, and which you are able
 * to defer. You reset the timer using [resetTimer]
 */
class ResettableTimer(
    private val context: Context,
    val callback: () -> Unit,
) {

    private var alarmManager: AlarmManager? = null
    private var pendingIntent: PendingIntent? = null
    /**
     * A random suffix keeps each instance's action distinct, so their PendingIntents differ even
     * though every one uses request code 0.
     */
    private val intentAction = INTENT_ACTION_BASE + Random().nextLong().toString()
    /**
     * Makes unregistering happen at most once, even if stop is called repeatedly or concurrently.
     */
    private val isRegistered: AtomicBoolean = AtomicBoolean(false)
    /**
     * -1 marks the interval as unset; resetTimer rejects any value of zero or below.
     */
    var positionInterval: Long = -1
    private var receiver: TimerBroadcastReceiver? = TimerBroadcastReceiver(this)

    init {
        receiver?.let {
            ContextCompat.registerReceiver(context, it,
                IntentFilter(intentAction), ContextCompat.RECEIVER_NOT_EXPORTED)
            isRegistered.set(true)
        }
        DebugLog.debug(TAG, "ResettableTimer: StartHeartBeatScheduler intentAction: $intentAction")
    }

    fun resetTimer() {
        DebugLog.debug(
            TAG,
            "ResettableTimer: StartHeartBeatScheduler intentAction: $intentAction.resetTimer()"
        )

        // Cancelling first guarantees at most one pending alarm per instance.
        pendingIntent?.let { intent ->
            intent.cancel()
            alarmManager?.cancel(intent)
            pendingIntent = null
        }

        // The check follows the cancellation, so calling resetTimer with an unset interval still
        // clears a pending alarm before throwing.
        if (positionInterval <= 0) {
            throw IllegalStateException("A position interval must be set")
        }

        if (alarmManager == null) {
            // if we didn't set it run then we set it up now.
            alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }

        val intent = Intent(intentAction)
        val broadcast = getTheIntentToTrigger(intent)
        val targetTime = getTargetTime()
        // RTC uses wall-clock time and does not wake the device, so the broadcast can be delayed
        // until the device wakes.
        alarmManager?.set(AlarmManager.RTC, targetTime, broadcast)
        pendingIntent = broadcast
    }

    private fun getTargetTime(): Long {
        val calendar = Calendar.getInstance()
        // Example: with the clock at 1_000_000 ms and an interval of 30_000 ms, the alarm targets
        // 1_030_000 ms.
        return calendar.timeInMillis + positionInterval
    }

    fun stop() {
        DebugLog.debug(
            TAG,
            "ResettableTimer: StartHeartBeatScheduler intentAction: $intentAction.stop()"
        )
        pendingIntent?.let { intent ->
            intent.cancel()
            alarmManager?.cancel(intent)
            pendingIntent = null
        }
        receiver?.let {
            // Only the caller that flips the flag from true to false unregisters; the catch covers
            // a receiver already removed elsewhere.
            if (isRegistered.compareAndSet(true, false)) {
                try {

                    context.unregisterReceiver(it)
                } catch (error: IllegalArgumentException) {
                    DebugLog.debug(TAG, "Already unregistered")
                    // do nothing. The receiver has already been unregistered.
                }
            }
            // Clearing the reference makes every later stop skip the unregister block entirely.
            receiver = null
        }
    }

    private fun getTheIntentToTrigger(intent: Intent): PendingIntent {
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and updates its extras;
        // FLAG_IMMUTABLE declares mutability as Android 12 and later require.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        return PendingIntent.getBroadcast(context, 0, intent, flags)
    }

    companion object {
        private const val INTENT_ACTION_BASE = "com.zalririx.broadcast.RESETTABLE_TIMER"
        private const val TAG = "Ac"
    }
}
