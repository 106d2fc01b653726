/*
 * Each instance gets a fresh random UUID as its session id, and its retry counter starts at zero.
 */
package com.zalririx.sdk.internal

import java.util.UUID
import kotlinx.coroutines.CoroutineScope

internal class TelemetrySession(
    internal val telemetryService: TelemetryService,
    private val sdkScope: CoroutineScope,
    private val bypassLog: arrow.atomic.AtomicBoolean,
    uuidSource: UuidSource
) {
    val sessionId: String = UUID.randomUUID().toString()
    private var retryCount = 0
}
