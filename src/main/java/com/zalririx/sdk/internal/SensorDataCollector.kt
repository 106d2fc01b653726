package com.zalririx.sdk.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** The motion sensor samples of a tracking, from [start] until [stop]. */
internal interface SensorDataCollector {
    fun start()

    fun stop()

    fun produceData(): Flow<SensorData>
}

/** What a [MotionSensorListener] reports to: the clock it stamps samples with, and where they go. */
internal interface SensorOwner {
    val serverClock: ServerClock
    val dataSink: MutableSharedFlow<DataState>
}

/** The motion feature processor a tracking is given; [SensorDataAnalyzer] is the one the SDK builds. */
internal interface SensorAnalyzer
