package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.motiondata.MotionDataEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The motion-data events of a sensor session: each window of samples goes through [MotionDataEmitter]. */
internal fun SensorWindowFlow(windows: Flow<DataWindow>, featureExtractor: SensorDataAnalyzer): Flow<MotionDataEvent> =
    flow { windows.collect(MotionDataEmitter(this, featureExtractor)) }
