/*
 * Builds telemetry records made of a string type, a creation instant and a map of nullable string
 * values. Callers can pass a Type, which the secondary constructor turns into its serial name, and
 * the companion constants name common keys for the data map.
 */
package com.zalririx.sdk.internal.domains.telemetry

import com.zalririx.sdk.api.domains.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

internal data class TelemetryEvent(
    val type: String,
    val createdAt: Instant,
    val data: Map<String, String?>,
) {

    @Serializable
    enum class Type {
        @SerialName("bootstrapCheck") BootstrapCheck,
        @SerialName("checkInBegin") CheckInBegin,
        @SerialName("checkInRetry") CheckInRetry,
        @SerialName("checkInFailed") CheckInFailed,
        @SerialName("checkInSuccess") CheckInSuccess,
        @SerialName("checkOutBegin") CheckOutBegin,
        @SerialName("checkOutEnd") CheckOutEnd,
        @SerialName("trackerResume") TrackerResume,
        /**
         * The type string comes from the serial name, not the constant, so ServiceStart is
         * recorded as serviceStarted.
         */
        @SerialName("serviceStarted") ServiceStart,
        @SerialName("android:positionMonitorFailure") PositionMonitorFailure,
        @SerialName("android:stateMachine") StateMachine,
    }

    // Uses the enum's serial name, stripped of the JSON string quotes, as the type.
    constructor(type: Type, createdAt: Instant, data: Map<String, String?>) : this(
        type = Json.encodeToString(Type.serializer(), type).trim('\"'),
        createdAt = createdAt,
        data = data,
    )

    companion object {
        const val RESULT = "result"
        const val REASON = "reason"
        const val ERROR = "error"
        const val ATTEMPT = "attempt"
        const val INIT_TIME = "initTime"
        const val MESSAGE = "message"
        const val PROCESS_TIME = "processTime"
    }
}
