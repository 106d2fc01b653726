package com.zalririx.sdk.internal

class SensorDataAnalyzer(
    private val sensorDataCollector: SensorDataCollector,
    private val timeDomainCalculator: (Any) -> TimeDomainData,
    private val frequencyDomainCalculator: (Any) -> FrequencyDomainData,
    private val serverClock: ServerClock,
) : SensorAnalyzer {
    /**
     * Starts null, and nothing in this class sets it.
     */
    var lastWindow: SensorWindowConfig? = null
}
