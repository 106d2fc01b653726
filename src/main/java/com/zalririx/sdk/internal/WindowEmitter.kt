/*
 * Emits the config's buffered events as one final DataWindow, and emits nothing when the config
 * has no buffer.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import kotlinx.coroutines.flow.FlowCollector

internal class WindowEmitter(
    private val config: SensorWindowConfig,
    private val collector: FlowCollector<DataWindow>,
) {
    suspend fun emitLastWindow() {
        val buffer = config.buffer ?: return
        val windowDuration: Duration = config.timeout
        val windowOffset = config.checkedInAtMillis
        // The window starts at the buffer start plus checkedInAtMillis and lasts the timeout. For
        // example, an offset of 1000 ms and a 5 s timeout give buffer start + 1 s to buffer start
        // + 6 s. Copying the events keeps later buffer changes out of the emitted window.
        collector.emit(
            DataWindow(
                startTime = buffer.startTime.add(Duration.ofMillis(windowOffset)),
                endTime = buffer.startTime.add(Duration.ofMillis(windowOffset)).add(windowDuration),
                index = buffer.index,
                events = buffer.events.toMutableList()
            )
        )
    }
}
