/*
 * Invoking it saves the held event through the owner session's telemetry service and returns
 * nothing.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent

internal class SendTelemetryEvent internal constructor(val owner: TelemetrySession, val event: TelemetryEvent) {
    internal suspend operator fun invoke() {
        owner.telemetryService.saveTelemetryEvent(telemetryEvent = event)
    }
}
