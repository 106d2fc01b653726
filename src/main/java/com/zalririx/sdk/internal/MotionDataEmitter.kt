/*
 * Turns each collected data window into one motion data event. It extracts time-domain and then
 * frequency-domain features, converts their values to Double, and passes the event upstream with a
 * server-clock timestamp.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.motiondata.MotionDataEvent
import com.zalririx.sdk.internal.domains.events.motiondata.MotionDataFeatures
import com.zalririx.sdk.internal.domains.events.motiondata.MotionDataWindow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Class to use as [FlowCollector] to produce the [MotionDataEvent].
 */
internal class MotionDataEmitter(
    private val upstream: FlowCollector<MotionDataEvent>,
    private val featureExtractor: SensorDataAnalyzer
) : FlowCollector<DataWindow> {
    override suspend fun emit(value: DataWindow) {
        val featureList =
            featureExtractor.timeDomainCalculator(value) + featureExtractor.frequencyDomainCalculator(value)

        // Because emit suspends, the next window is not processed until this call returns.
        upstream.emit(
            MotionDataEvent(
                window = MotionDataWindow.fromDataWindow(value),
                features = MotionDataFeatures.fromDataFeatureList(featureList.map { it.name to it.value.toDouble() }),
                juneClientTimestamp = featureExtractor.serverClock.now()
            )
        )
    }
}
