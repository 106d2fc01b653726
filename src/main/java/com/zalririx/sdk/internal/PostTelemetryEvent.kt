package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import kotlinx.coroutines.CoroutineScope

/**
 * The block TelemetryReporter launches for one event: it is stored through the telemetry service
 * with the tracker's id and the payload, stamped with the time it runs.
 */
internal class PostTelemetryEvent(
    private val reporter: TelemetryReporter,
    private val type: TelemetryEvent.Type,
    private val trackerId: String,
    private val payload: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        reporter.telemetryService.saveTelemetryEvent(
            TelemetryEvent(type, Instant.now(), mapOf(TRACKER_ID to trackerId, PAYLOAD to payload))
        )
    }

    private companion object {
        const val TRACKER_ID = "trackerId"
        const val PAYLOAD = "payload"
    }
}
