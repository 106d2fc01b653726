package com.zalririx.sdk.api.services.beout

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.TrackerId

/**
 * The backend's BeOut status of a tracker, as polled or as pushed: whether the rider is in or
 * out, since when, and how long to count down before checking out.
 */
interface BeOutNotificationPayload {
    val status: BeOutInOutStatus
    val updatedAt: Instant
    val countdownDuration: Duration
    val trackerId: TrackerId
    val userId: String

    companion object
}

/**
 * Reads a push message's data as a BeOut status: "status" ("in" or "out"), "updatedAt" (an ISO
 * 8601 instant), "countdownDuration" (an ISO 8601 duration), "trackerId" and "userId". Gives null
 * when a key is missing or a value does not parse, so other messages pass on untouched.
 */
fun BeOutNotificationPayload.Companion.from(data: Map<String, String?>): BeOutNotificationPayload? =
    runCatching {
        PushedBeOutStatus(
            status = BeOutInOutStatus.valueOf(data.getValue("status")!!),
            updatedAt = Instant.ofEpochMilli(java.time.Instant.parse(data.getValue("updatedAt")).toEpochMilli()),
            countdownDuration = Duration.ofMillis(java.time.Duration.parse(data.getValue("countdownDuration")).toMillis()),
            trackerId = TrackerId.create(data.getValue("trackerId")!!),
            userId = data.getValue("userId")!!,
        )
    }.getOrNull()

private data class PushedBeOutStatus(
    override val status: BeOutInOutStatus,
    override val updatedAt: Instant,
    override val countdownDuration: Duration,
    override val trackerId: TrackerId,
    override val userId: String,
) : BeOutNotificationPayload
