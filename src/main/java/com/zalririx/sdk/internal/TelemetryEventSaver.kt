/*
 * Saves the held telemetry event through the SDK's repository when invoked. The repository must be
 * a TelemetryEventRepository, or the cast fails.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import kotlinx.coroutines.CoroutineScope

internal class TelemetryEventSaver(
    private val sdk: ZalririxSdkImpl,
    private val event: TelemetryEvent
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        (sdk.telemetryEventRepository as TelemetryEventRepository).saveTelemetryEvent(event)
    }
}
