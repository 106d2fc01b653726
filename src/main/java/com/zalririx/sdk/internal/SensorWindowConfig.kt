package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData
import kotlinx.coroutines.flow.emitAll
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
    val checkedInAt = trackerData.checkedInAt.toEpochMilli()
    /**
     * 20,000 ms, which is 20 seconds.
     */
    val duration = Duration.ofMillis(20_000)

    private var dataWindowBuffer: DataWindowBuffer? = null

    /**
     * This is a cold flow: each collection calls produceData() again. Completion, whether normal,
     * failed or cancelled, is passed to the buffer only if one is set.
     */
    val collectionTask = flow {
        emitAll(
            sensorDataCollector
                .produceData()
                .onCompletion { dataWindowBuffer?.onCompletion(it) }
        )
    }

}
