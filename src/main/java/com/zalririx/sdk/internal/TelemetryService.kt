package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent

/** Records the SDK's telemetry events for upload. */
internal interface TelemetryService {
    suspend fun saveTelemetryEvent(telemetryEvent: TelemetryEvent)

    suspend fun reportPositionMonitorFailure(failure: PositionMonitorFailure, attempt: Int)

    suspend fun onPositionMonitorStopped()
}
