/*
 * Groups sensor samples into time windows counted from the check-in time and emits each finished
 * window downstream. The open window lives in config.buffer, so the config carries the state
 * between calls. Buffer times are relative to check-in and are shifted back to wall-clock time
 * only when a window is emitted. A window is emitted only when a later sample falls outside it, so
 * the newest window stays buffered until then.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import kotlinx.coroutines.flow.FlowCollector

internal class SensorWindowCollector(
    private val config: SensorWindowConfig,
    private val collector: FlowCollector<DataWindow>,
) {
    suspend fun collect(sensorData: SensorData) {
        val cutoff = Instant.ofEpochMilli(sensorData.timestamp.toEpochMilli() - config.checkedInAtMillis)
        when (val buffer = config.buffer) {
            null -> {
                // For example, check-in at 1,000,000 ms and a sample at 1,045,000 ms give 45,000 /
                // 20,000 = slot 2, which starts at 40,000 ms.
                val index = ((sensorData.timestamp.toEpochMilli() - config.checkedInAtMillis) / INTERVAL).toInt()
                config.buffer = DataWindowBuffer(
                    startTime = Instant.ofEpochMilli(index * INTERVAL),
                    index = index,
                    events = listOf(sensorData),
                )
            }

            else -> {
                val difference = Duration.between(buffer.startTime, cutoff)
                if (difference < config.timeout) {
                    config.buffer = buffer.copy(events = buffer.events + sensorData)
                } else {
                    // The buffered window is complete: emit it and start a new one with this sample.
                    val start = buffer.startTime.add(Duration.ofMillis(config.checkedInAtMillis))
                    collector.emit(
                        DataWindow(
                            index = buffer.index,
                            startTime = start,
                            endTime = start.add(config.timeout),
                            events = buffer.events.toMutableList(),
                        )
                    )
                    val index = ((sensorData.timestamp.toEpochMilli() - config.checkedInAtMillis) / INTERVAL).toInt()
                    config.buffer = DataWindowBuffer(
                        startTime = Instant.ofEpochMilli(index * INTERVAL),
                        index = index,
                        events = listOf(sensorData),
                    )
                }

            }
        }
    }

    companion object {
        // Length of one window slot in milliseconds.
        private const val INTERVAL = 20_000L
    }
}
