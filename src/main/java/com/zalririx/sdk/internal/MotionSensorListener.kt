/*
 * Turns three-axis sensor events into SensorData stamped with server-clock time and emits them to
 * the owner's dataSink. Events are ignored until the server clock is available, and the rest are
 * throttled by a FrameInterval. The first accepted event anchors the sensor's nanosecond timestamp
 * to the server epoch. Later stamps are offsets from that anchor rather than fresh clock reads.
 */
package com.zalririx.sdk.internal

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import com.zalririx.sdk.api.domains.Instant

internal class MotionSensorListener(private val owner: SensorOwner) : SensorEventListener {
    private val throttle = FrameInterval()
    private var startTimestamp: Long? = null
    private var startEpochMilli: Long? = null

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent) {
        if (!owner.serverClock.isAvailable()) return

        // An event passes only if at least intervalNanos have elapsed since the last accepted one.
        // Only accepted events move lastTickNanos, so dropped events do not extend the wait.
        val value = event
            .takeIf { event.timestamp - throttle.lastTickNanos >= throttle.intervalNanos }
            ?.also { throttle.lastTickNanos = event.timestamp }

        if (value != null) {
            if (startTimestamp == null) {
                startTimestamp = value.timestamp
                startEpochMilli = owner.serverClock.now().time.toEpochMilli()
            }

            // Example: an anchor at 1_000_000_000 ns and 5000 ms, with an event at 1_250_000_000
            // ns, gives 250 ms and a stamp of 5250 ms. Integer division drops sub-millisecond
            // remainders.
            val durationSinceStartNanos = value.timestamp - startTimestamp!!
            val durationSinceStartMilliseconds = durationSinceStartNanos / 1_000_000
            val timestamp = Instant.ofEpochMilli(startEpochMilli!! + durationSinceStartMilliseconds)
            owner.dataSink.tryEmit(
                DataContainer(SensorData(timestamp, value.values[0], value.values[1], value.values[2]))
            )
        }
    }
}
