/*
 * Opens a tracker on the backend for station "st-central" in community "metro". It then asks
 * CheckedInStationProvider, built with the tracker and station API clients and a
 * CheckInStationStore, for the checked-in station. The test checks the station's name, position
 * and communities, and that the same station was saved to the store. A fresh signed-in session is
 * made for each test and stopped after it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.androidkit.sdk.repositories

import androidx.test.core.app.ApplicationProvider
import app.checkin.CheckedInStationProvider
import com.zalririx.androidkit.sdk.repositories.station.StationsApiClient
import com.zalririx.androidkit.sdk.repositories.tracker.TrackerApiClient
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.GeoPosition
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import store.CheckInStationStore
import stubs.StubSession

/** Check-in: the station of the open tracker is found through the tracker and station clients, then kept. */
@RunWith(RobolectricTestRunner::class)
class CheckedInStationClientsTest {
    private val session = StubSession().signIn()

    @After
    fun stop() = session.stop()

    @Test
    fun `station checked in at is read back from the active tracker and kept`() = runBlocking {
        // This request creates the open tracker that the provider later reads the station id from.
        session.post("v2/trackers", """{"selectedStartStationId":"st-central","communityId":"metro"}""")
        val store = CheckInStationStore(ApplicationProvider.getApplicationContext())
        val provider = CheckedInStationProvider(
            session.client(StationsApiClient::class.java),
            store,
            session.client(TrackerApiClient::class.java),
        )

        // The !! fails the test if the provider finds no checked-in station.
        val station = provider.loadCheckedInStation()!!

        assertEquals("Central Station", station.name)
        assertEquals(GeoPosition(47.3779, 8.5403), station.position)
        assertEquals(setOf(CommunityId("metro")), station.communities)
        // Reading back from the store shows that loadCheckedInStation also saved the station it
        // returned.
        assertEquals(station, store.loadStation())
    }
}
