/*
 * Decodes a tracker as the backend sends it into the domain type and checks how its fields decide
 * the state. A check-in alone gives TRACKING. Setting the checkout start, checking-out reasons,
 * closing time and upload time in turn moves it through CHECKOUT, CHECKINGOUT, CLOSING and CLOSED.
 * It also round-trips the tracker through TrackerDataDto JSON to show that storing keeps every
 * field, including client options the SDK does not recognise.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.domain.TrackerState
import com.zalririx.sdk.internal.TrackerDataMapper.toRest
import com.zalririx.sdk.internal.adapters.https.model.TrackerDataRest
import com.zalririx.sdk.internal.domains.trackerclientoptions.UnknownTrackerClientOption
import org.junit.Assert.assertEquals
import org.junit.Test

class TrackerDataTest {

    /**
     * This is the same Json instance the SDK's Retrofit converter uses, so decoding here follows
     * the same settings.
     */
    private val json = ApiSerializersModule.json

    /** A tracker as the backend answers a check-in, with fields the SDK does not read. */
    private val created = """{"id": "t-1", "clientTrackerId": "c-1", "userId": "u-1", "communityId": "metro",
        "checkedInAt": "2026-03-01T08:15:30.000Z", "checkInStationId": "s-1", "checkInStationName": "Central",
        "tickets": null, "beaconScanning": null, "externalData": null,
        "clientOptions": ["syncInterval:5000", "somethingNew"], "checkedOutAt": null,
        "travelAuthorisationsAndTravellers": [], "events": []}"""

    @Test
    fun `a created tracker tracks, and is stored and read back with its options`() {
        val tracker = json.decodeFromString(TrackerDataRest.serializer(), created).toDomain()

        assertEquals(TrackerState.TRACKING, tracker.state)
        assertEquals("metro", tracker.communityId?.value())
        // The option syncInterval:5000 becomes a 5 000 ms heartbeat interval, while somethingNew
        // is kept as an UnknownTrackerClientOption.
        assertEquals(Duration.ofMillis(5000), tracker.heartbeatInterval)
        assertEquals(true, UnknownTrackerClientOption("somethingNew") in tracker.clientOptions)

        val stored = json.encodeToString(TrackerDataDto.serializer(), tracker.toRest())
        // Equality after the round trip shows that toRest and toTrackerData drop no field.
        assertEquals(tracker, json.decodeFromString(TrackerDataDto.serializer(), stored).toTrackerData())
    }

    @Test
    fun `checking out, its reasons, closing and the upload move the tracker to closed`() {
        val tracker = json.decodeFromString(TrackerDataRest.serializer(), created).toDomain()
        val at = Instant.ofEpochMilli(1_000)

        val checkingOut = tracker.copy(checkoutStartedAt = at)
        assertEquals(TrackerState.CHECKOUT, checkingOut.state)
        val reasons = setOf(JourneyTracking.CheckingOutReason.NO_CHECKOUT_LOCATION)
        // A non-empty set of reasons turns CHECKOUT into CHECKINGOUT.
        assertEquals(TrackerState.CHECKINGOUT, checkingOut.copy(checkingOutReasons = reasons).state)
        val closing = checkingOut.copy(closingAt = at)
        assertEquals(TrackerState.CLOSING, closing.state)
        assertEquals(TrackerState.CLOSED, closing.copy(uploadedAt = at).state)
        // A stored copy keeps neither time: the flush-result handler's stamp closes it, so it is not started again.
        assertEquals(TrackerState.CLOSED, checkingOut.copy(lastUpdated = at).state)
    }
}
