/*
 * Holds one telemetry event, and send() hands that event to the repository for saving.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent

internal class TelemetryEventSender(
    private val repository: TelemetryEventRepository,
    private val event: TelemetryEvent
) {
    suspend fun send() {
        repository.saveTelemetryEvent(event)
    }
}
