package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent

/**
 * Records the SDK's telemetry events; [TelemetryEventRepository] stores them until the telemetry
 * worker uploads them.
 */
internal interface TelemetryService {
    suspend fun saveTelemetryEvent(telemetryEvent: TelemetryEvent)

    suspend fun reportPositionMonitorFailure(failure: PositionMonitorFailure, attempt: Int)

    suspend fun onPositionMonitorStopped()
}
