package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import kotlinx.coroutines.flow.FlowCollector

/**
 * Groups sensor samples into windows keyed by INTERVAL slots and emits the buffered window when a
 * sample falls outside it.
 */
internal class SensorWindowCollector(
    private val config: SensorWindowConfig,
    private val collector: FlowCollector<DataWindow>,
) {
    suspend fun collect(sensorData: SensorData) {
        val cutoff = sensorData.timestamp.subtract(Duration.ofMillis(config.checkedInAtMillis))
        when (val buffer = config.buffer) {
            null -> {
                // Slot index counted from checkedInAtMillis, e.g. timestamp 1_045_000 with
                // checkedInAtMillis 1_000_000 gives 45_000 / 20_000 = 2.
                val index = ((sensorData.timestamp.toEpochMilli() - config.checkedInAtMillis) / INTERVAL).toInt()
                config.buffer = DataWindowBuffer(
                    start = Instant.ofEpochMilli(index * INTERVAL),
                    index = index,
                    events = mutableListOf(sensorData),
                )
            }

            else -> {
                val difference = cutoff.durationSince(buffer.start)
                // Samples whose cutoff lies within timeout of the buffer start join the current
                // window.
                if (difference < config.timeout) {
                    buffer.events.add(sensorData)
                } else {
                    // The buffered window is complete: emit it and start a new one with this sample.
                    val end = buffer.start.add(Duration.ofMillis(config.checkedInAtMillis))
                    val timeDiff = buffer.start.add(Duration.ofMillis(config.checkedInAtMillis))
                    collector.emit(
                        DataWindow(
                            windowIdx = buffer.index,
                            windowStart = end,
                            windowEnd = timeDiff.clampEnd(config.timeout),
                            data = buffer.events,
                        )
                    )
                    // The sample that closed the previous window starts the next one, so no sample
                    // is dropped.
                    val index = ((sensorData.timestamp.toEpochMilli() - config.checkedInAtMillis) / INTERVAL).toInt()
                    config.buffer = DataWindowBuffer(
                        start = Instant.ofEpochMilli(index * INTERVAL),
                        index = index,
                        events = mutableListOf(sensorData),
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
