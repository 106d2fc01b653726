@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package stubs

import retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.ApiSerializersModule
import com.zalririx.sdk.internal.TrackerHttpAdapter2
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/** After check-out the journey adapter watches the closed tracker until its journey comes priced. */
@RunWith(RobolectricTestRunner::class)
class JourneyWatchTest {
    private val session = StubSession().signIn()

    @After
    fun stop() = session.stop()

    @Test
    fun watchHandsOnThePricedJourneyOfTheClosedTracker() {
        val station = Catalog().list("stations")[0].asJsonObject["id"].asString
        // The tracker's id is read from the created tracker's "id" field through Result.get.
        val trackerId = session.post("v2/trackers", """{"selectedStartStationId":"$station"}""")["id"]
        session.post("v2/trackers/$trackerId/checkout", """{"type":"checkout"}""")
        val retrofit = Retrofit.Builder().baseUrl(session.baseUrl).client(session.http)
            .addConverterFactory(ApiSerializersModule.json.asConverterFactory("application/json".toMediaType()))
            .build()
        val journeys = mutableListOf<JourneyV3>()
        var status: HistoricalDataProvider.Status? = null

        runBlocking {
            // runBlocking holds the test thread until watchForJourney returns, so both listener
            // results are set before the asserts; ten seconds is passed as the Duration.
            TrackerHttpAdapter2(retrofit).watchForJourney(
                TrackerId.create(trackerId),
                HistoricalDataProvider.JourneyDetailLevel.JOURNEY_DETAILS_AND_PRICE,
                Duration.ofMillis(10_000),
                object : HistoricalDataProvider.WatchJourneyV3Listener {
                    override fun onJourneyDataChanged(journey: JourneyV3) { journeys += journey }
                    override fun onDone(reason: HistoricalDataProvider.Status) { status = reason }
                },
            )
        }

        assertEquals(HistoricalDataProvider.Status.JOURNEY_DATA_PROVIDED, status)
        // single() fails on zero or on more than one reported journey.
        assertNotNull(journeys.single().priceInfo.finalPrice)
    }
}
