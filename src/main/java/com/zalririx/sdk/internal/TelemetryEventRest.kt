/*
 * Serializable telemetry event whose Instant createdAt relies on a contextual serializer
 * registered at runtime.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class TelemetryEventRest(
    val type: String,
    @Contextual val createdAt: Instant,
    val data: String
)
