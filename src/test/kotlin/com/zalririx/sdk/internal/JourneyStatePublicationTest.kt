/*
 * Each test passes one internal journey state through the mapper and then the converter, and
 * compares the SdkState that comes out. The checks cover reasons and a tracker id carried through,
 * an idle state mapped to Sync, nearby stations kept in order, and a state with an unrecognised
 * value, which must throw.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import arrow.core.NonEmptyList
import com.zalririx.sdk.api.domains.GeoJsonPointRest
import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.domains.StationRest
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.SdkState
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import java.util.EnumSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The journey states JourneyStateManager applies reach the app's sdkState() as the matching
 * SdkState: JourneyStateMapper maps the internal state, TrackerStateConverter the public one.
 */
class JourneyStatePublicationTest {
    /**
     * Chains the mapper and the converter, with null as nextState's second argument, so each
     * result depends only on the given state.
     */
    private fun publish(state: AbstractJourneyState): SdkState =
        TrackerStateConverter.convert(JourneyStateMapper.nextState(state, null))

    @Test
    fun notReadyAndClosedStatesKeepTheirReasonsAndTracker() {
        val reasons = EnumSet.of(JourneyTracking.NotReadyReason.EXPIRED_CLIENT, JourneyTracking.NotReadyReason.CONNECTIVITY)
        // Both reasons in the EnumSet must arrive unchanged.
        assertEquals(SdkState.NotReady(reasons), publish(NotReadyState(reasons)))

        val trackerId = TrackerId("tracker-1")
        assertEquals(
            SdkState.Closed(trackerId),
            publish(ClosedState(trackerId, JourneyTracking.ClosingSource.BACKEND)),
        )
        assertTrue(publish(IdleJourneyState()) is SdkState.Sync)
    }

    @Test
    fun readyStateListsEveryNearbyStation() {
        val stations: List<Station> = listOf(
            StationRest("8503000", "Zurich HB", GeoJsonPointRest(doubleArrayOf(8.54, 47.38)), emptyList()),
            StationRest("8507000", "Bern", GeoJsonPointRest(doubleArrayOf(7.44, 46.95)), emptyList()),
        )
        // NonEmptyList is built from a head and a tail, so the published list must hold both
        // stations in their given order.
        val published = publish(ReadyState(NonEmptyList(stations.first(), stations.drop(1))))
        assertEquals(SdkState.Ready(stations), published)
    }

    @Test(expected = RuntimeException::class)
    fun aStateWithAnUnknownValueIsRejected() {
        // An anonymous subclass whose name and value match no known state must make the mapping
        // fail with a RuntimeException.
        publish(object : AbstractJourneyState() {
            override val name = "UNKNOWN"
            override val value = 42
        })
    }
}
