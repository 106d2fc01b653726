/*
 * Drives the station selection screen with a real nearby-stations response. The test calls the
 * lookup endpoint through a RetrofitRequestClient bound to the shared StubSession and writes the
 * result into the SDK's journey tracking state by reflection. It then opens the activity, waits
 * for the list and taps its third row. The companion starts one StubSession for the whole class
 * and stops it after the last test. The suppression lets the test use internal SDK types such as
 * JourneyStateWithTracker and ApiSerializersModule.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.androidkit.station

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import arrow.core.NonEmptyList
import com.zalririx.android.R
import com.zalririx.android.ZalririxApplication
import com.zalririx.common.domain.model.StationId
import com.zalririx.sdk.internal.AdditionalCommunityFlag
import com.zalririx.sdk.internal.ApiSerializersModule
import com.zalririx.sdk.internal.RetrofitRequestClient
import com.zalririx.sdk.api.domains.GeoJsonPointRest
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubs.StubSession
import stubs.settle
import stubs.texts

/**
 * Job 15: station selection lists the stations the SDK's lookup found nearby (v3/stations/nearby at the stand-in) of
 * the travel screen's community; a tapped one becomes the check-in station and the screen returns RESULT_OK.
 */
@RunWith(RobolectricTestRunner::class)
class StationSelectionActivityTest {
    companion object {
        private lateinit var session: StubSession

        @JvmStatic
        @BeforeClass
        fun start() {
            session = StubSession()
        }

        @JvmStatic
        @AfterClass
        fun stop() = session.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()

    @Test
    fun `the nearby stations of the community are listed and a tapped one is the result`() {
        // This client is built the same way as the SDK's, but it points at the session's base URL
        // and HTTP client and decodes JSON with the SDK's own serializers module.
        val api = RetrofitRequestClient(
            Retrofit.Builder().baseUrl(session.baseUrl).client(session.http)
                .addConverterFactory(ApiSerializersModule.json.asConverterFactory("application/json".toMediaType()))
                .build()
        )
        // The point lists longitude first, then latitude, which is the GeoJSON order.
        // getOrNull()!! fails the test at once if the lookup returned an error.
        val nearby = runBlocking { api.postGeoPoint(GeoJsonPointRest(doubleArrayOf(8.5403, 47.3779)), AdditionalCommunityFlag()) }
            .getOrNull()!!
        // The SDK's lookup publishes what it found as its ready state.
        val tracking = app.graph.sdkHolder.sdkFlow.value.journeyTracking()
        // stateFlow is not public, so it is read by reflection. The unchecked cast allows any
        // state value to be written into it.
        @Suppress("UNCHECKED_CAST")
        val state = tracking.javaClass.getDeclaredField("stateFlow").apply { isAccessible = true }.get(tracking)
            as MutableStateFlow<Any>
        // NonEmptyList takes a head and a tail, so an empty lookup result would throw at first()
        // before the screen opens.
        state.value = JourneyStateWithTracker.Ready(NonEmptyList(nearby.first(), nearby.drop(1)))

        val intent = StationSelectionActivity.createIntent(app, arrayOf("metro"))
        val activity = Robolectric.buildActivity(StationSelectionActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)!!
        // settle keeps polling until three rows are bound. The tapped index 2 is Harbour, whose id
        // st-harbour is checked at the end.
        settle { list.childCount == 3 }
        assertEquals(listOf("Central Station", "University", "Harbour"), texts(list))

        list.getChildAt(2).performClick()
        settle { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(StationId("st-harbour"), app.graph.travel.stationUseCase.selectedStationId)
    }
}
