/*
 * Serializable wrapper carrying a list of telemetry events in a single events field.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.Serializable

@Serializable
internal data class TelemetryEventsRest(val events: List<TelemetryEventRest>)
