/*
 * Maps a hand-built REST journey to the app's journey data and checks the price, the begin and end
 * stations, and the trailing walk. The file-level Suppress lets the test reach internal SDK REST
 * models and constructors. The mapper is built from the Robolectric application's resources,
 * because the two traveller mappers it takes need them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mapping

import com.zalririx.common.domain.model.Money
import com.zalririx.common.domain.model.RouteType
import com.zalririx.common.domain.model.TimedStationType
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.journey.v3.JourneyCheckoutReason
import com.zalririx.sdk.api.domains.journey.v3.NonPTTransportType
import com.zalririx.sdk.internal.adapters.https.model.JourneyNonPTLegRest
import com.zalririx.sdk.internal.adapters.https.model.JourneyPTLegRest
import com.zalririx.sdk.internal.adapters.https.model.JourneyV3Rest
import com.zalririx.sdk.internal.adapters.https.model.RouteInfoRest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class JourneyDataMapperTest {
    private val resources = RuntimeEnvironment.getApplication().resources
    private val mapper = JourneyDataMapper(TravelerDetailsMapper(resources), OneTimeTravelersDetailsMapper(resources))

    /**
     * Every station shares the same time and a null third field, so only the names tell them apart
     * in the assertions.
     */
    private fun station(name: String) = JourneyPTLegRest.StationRest(name, Instant.ofEpochMilli(1000), null)

    /**
     * List price 500 with an optional final price. There is one public-transport leg through A, B
     * and C, followed by a pedestrian leg that ends at the checkout time of 9000 ms.
     */
    private fun journey(finalPrice: Int?) = JourneyV3Rest(
        id = "j1",
        community = JourneyV3Rest.CommunityRest("c1", "Region"),
        priceInfo = JourneyV3Rest.PriceInfoRest(price = 500, finalPrice = finalPrice, currency = "CHF"),
        checkin = JourneyV3Rest.CheckinRest(Instant.ofEpochMilli(0)),
        checkout = JourneyV3Rest.CheckoutRest(JourneyCheckoutReason.USER_ACTION, Instant.ofEpochMilli(9000), Instant.ofEpochMilli(9000)),
        ticketOptions = JourneyV3Rest.TicketOptionsRest("second"),
        legs = listOf(
            JourneyPTLegRest(RouteInfoRest("a", null, null, "2", "IC 1", null), listOf(station("A"), station("B"), station("C"))),
            JourneyNonPTLegRest(Instant.ofEpochMilli(8000), Instant.ofEpochMilli(9000), NonPTTransportType.PEDESTRIAN),
        ),
    )

    @Test
    fun journeyKeepsStationOrderFinalPriceAndEndingWalk() {
        val data = mapper.toJourneyData(journey(finalPrice = 420))

        // A final price of 420 takes precedence over the list price of 500. The last assertion
        // shows that a null final price falls back to 500.
        assertEquals(Money(420), data.price)
        // The begin station is the first stop of the public-transport leg (A) and the end station
        // is its last stop (C); the middle stop B appears in neither.
        assertEquals("A", data.beginStation?.stationName)
        assertEquals(TimedStationType.PT_START, data.beginStation?.stationType)
        assertEquals("C", data.endStation?.stationName)
        assertEquals(TimedStationType.PT_END, data.endStation?.stationType)
        // The route type is taken from the leg's route info and reaches the end station.
        assertEquals(RouteType.Rail, data.endStation?.route?.routeType)
        // True because the last leg is the pedestrian one, after the public-transport leg.
        assertTrue(data.endsInNonPT)
        assertEquals(Money(500), mapper.toJourneyData(journey(finalPrice = null)).price)
    }
}
