/*
 * Unit-tests BeOutNotificationPayload.from on push data maps. A complete map is read into status,
 * update time, countdown, tracker id and user id. A map for another push kind, or one with
 * trackerId missing, an unknown status or a null updatedAt, gives null.
 */
package com.zalririx.sdk.api.services.beout

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BeOutNotificationPayloadTest {

    /**
     * The countdown "PT2M" is an ISO-8601 duration of two minutes, which the first test expects as
     * 120000 ms.
     */
    private val pushed = mapOf(
        "status" to "out",
        "updatedAt" to "2026-03-01T08:15:30Z",
        "countdownDuration" to "PT2M",
        "trackerId" to "tracker-1",
        "userId" to "user-1",
    )

    @Test
    fun `a BeOut push is read into the status the SDK counts down from`() {
        val payload = BeOutNotificationPayload.from(pushed)!!

        assertEquals(BeOutInOutStatus.out, payload.status)
        // The expected time is built by parsing the same string with java.time and taking its
        // epoch milliseconds.
        assertEquals(Instant.ofEpochMilli(java.time.Instant.parse("2026-03-01T08:15:30Z").toEpochMilli()), payload.updatedAt)
        assertEquals(Duration.ofMillis(120_000), payload.countdownDuration)
        assertEquals(TrackerId.create("tracker-1"), payload.trackerId)
        assertEquals("user-1", payload.userId)
    }

    @Test
    fun `other pushes and broken BeOut values are not taken for BeOut`() {
        assertNull(BeOutNotificationPayload.from(mapOf("category" to "campaign", "campaignId" to "7")))
        // Map minus a key drops trackerId; map plus a pair replaces that key's value in a copy.
        assertNull(BeOutNotificationPayload.from(pushed - "trackerId"))
        assertNull(BeOutNotificationPayload.from(pushed + ("status" to "maybe")))
        assertNull(BeOutNotificationPayload.from(pushed + ("updatedAt" to null)))
    }
}
