package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion

internal class SensorWindowConfig(
    sensorDataCollector: SensorDataCollector,
    trackerData: TrackerData
)  {

    val trackerId = trackerData.id
    /**
     * Check-in time as epoch milliseconds.
     */
    val checkedInAtMillis = trackerData.checkedInAt.toEpochMilli()
    /**
     * 20,000 ms, which is 20 seconds.
     */
    val timeout = Duration.ofMillis(20_000)

    var buffer: DataWindowBuffer<SensorData>? = null

    /**
     * This is a cold flow: each collection calls produceData() again and groups the samples into
     * windows. When the samples end, the window still open is emitted if one is set.
     */
    val windowFlow: Flow<DataWindow> = flow {
        val windows = SensorWindowCollector(this@SensorWindowConfig, this)
        sensorDataCollector
            .produceData()
            .onCompletion { if (it == null) WindowEmitter(this@SensorWindowConfig, this@flow).emitLastWindow() }
            .collect { windows.collect(it) }
    }

}
