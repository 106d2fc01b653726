/*
 * Pairs a sensor collector with time-domain and frequency-domain calculators over a DataWindow and
 * a server clock, plus a changeable window session.
 */
package com.zalririx.sdk.internal

internal class SensorDataAnalyzer(
    val sensorCollector: SensorDataCollector,
    val timeDomainCalculator: (DataWindow) -> List<MeasurementParameter>,
    val frequencyDomainCalculator: (DataWindow) -> List<MeasurementParameter>,
    val serverClock: ServerClock,
) : SensorAnalyzer {
    var session: SensorWindowConfig? = null
}
