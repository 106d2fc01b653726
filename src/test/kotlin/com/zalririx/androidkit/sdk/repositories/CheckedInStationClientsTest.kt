@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.androidkit.sdk.repositories

import com.zalririx.androidkit.sdk.repositories.station.StationsApiClient
import com.zalririx.androidkit.sdk.repositories.tracker.TrackerApiClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.StubSession

/** Check-in: the station of the open tracker is found again through the tracker and station clients. */
class CheckedInStationClientsTest {
    private val session = StubSession().signIn()

    @After
    fun stop() = session.stop()

    @Test
    fun `station checked in at is read back from the active tracker`() = runBlocking {
        session.post("v2/trackers", """{"selectedStartStationId":"st-central","communityId":"metro"}""")

        val tracker = session.client(TrackerApiClient::class.java).getActiveTracker()
        val station = session.client(StationsApiClient::class.java).getStation(tracker.checkInStationId)

        assertEquals("Central Station", station.name)
        assertEquals(47.3779, station.location.latitude, 1e-9)
        assertEquals(8.5403, station.location.longitude, 1e-9)
        assertEquals(listOf("metro"), station.communities)
    }
}
