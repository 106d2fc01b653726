/*
 * Sends periodic heartbeats. register stores the dispatcher and starts a ResettableTimer. On each
 * firing, the timer's callback dispatches an APP-source HeartbeatEvent stamped with the server
 * clock's current time, then resets the timer for the next round. stop halts the timer and clears
 * it, so a later register builds a new one.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.util.Log
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.internal.domains.TrackingEventSource
import com.zalririx.sdk.internal.domains.events.HeartbeatEvent

internal class HeartbeatScheduler(
    private val context: Context,
    private val serverClock: ServerClock
) : HeartbeatSchedulerApi {
    private var dispatcher: ((HeartbeatEvent) -> Unit)? = null
    private var timer: ResettableTimer? = null

    fun startHeartbeatScheduler(duration: Duration) {
        if (DebugLog.enabled) Log.d("x7", "register() startHeartBeatScheduler()", null)

        // An existing timer is kept, so a repeated register only swaps the dispatcher and ignores
        // the new interval until stop is called.
        if (timer == null) {
            timer = ResettableTimer(context) { sendHeartbeat(this) }.apply {
                positionInterval = duration.toMillis()
                resetTimer()
            }
        }
    }

    private fun sendHeartbeat(heartbeatScheduler: HeartbeatScheduler) {
        heartbeatScheduler.dispatcher?.invoke(
            HeartbeatEvent(TrackingEventSource.APP, (heartbeatScheduler.serverClock as ServerClockImpl).now())
        )
        heartbeatScheduler.timer?.resetTimer()
    }

    override fun register(
        interval: Duration,
        heartbeatEventDispatcher: (HeartbeatEvent) -> Unit,
    ) {
        dispatcher = heartbeatEventDispatcher
        startHeartbeatScheduler(interval)
    }

    override fun stop() {
        timer?.apply {
            stop()
            timer = null
        }
    }
}
