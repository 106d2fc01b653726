@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.journey

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.common.domain.model.UserDetailsUpdate
import com.zalririx.galnetor.R
import com.zalririx.galnetor.ui.JourneyActivity
import com.zalririx.galnetor.ui.MelveRaActivity
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession
import stubs.callBackend
import stubs.makeJourney
import stubs.settle
import stubs.signInWithGoogle
import stubs.texts

/** Job 18: once the SDK closes a tracker, the journey summary shows its journey and its travellers from the stand-in and sends the rider's feedback there. */
@RunWith(RobolectricTestRunner::class)
class JourneySummaryTest {
    companion object {
        private lateinit var session: StubSession

        @BeforeClass
        @JvmStatic
        fun start() {
            session = StubSession()
        }

        @AfterClass
        @JvmStatic
        fun stop() = session.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()

    @Test
    fun `the closed tracker's journey shows with its stations, price and traveller and takes feedback`() {
        signInWithGoogle("google-id-token-journey")
        val named = GlobalScope.async(Dispatchers.IO) { app.graph.main.userDetailsRepository.update(UserDetailsUpdate(firstName = "Ada", lastName = "Muster")) }
        settle { named.isCompleted }
        val trackerId = makeJourney()
        val transaction = callBackend("v2/users/me/transactions").asJsonArray[0].asJsonObject
        val item = transaction["items"].asJsonArray[0].asJsonObject
        val from = item["start"].asJsonObject["stationName"].asString
        val to = item["end"].asJsonObject["stationName"].asString
        val price = "${BigDecimal(item["amount"].asInt).movePointLeft(4).setScale(2).toPlainString()} ${transaction["currency"].asString}"
        val journeyId = transaction["journeyIds"].asJsonArray[0].asString
        val community = callBackend("v2/communities/${transaction["community"].asString}").asJsonObject["displayName"].asString

        val activity = Robolectric.buildActivity(JourneyActivity::class.java, Intent(app, JourneyActivity::class.java)).setup().get()
        // The SDK reports the tracker closed, as it does once its check-out is done.
        val tracking = app.graph.sdkHolder.sdkFlow.value.journeyTracking()
        @Suppress("UNCHECKED_CAST")
        val states = tracking.javaClass.getDeclaredField("pendingTrackerState").apply { isAccessible = true }.get(tracking) as MutableSharedFlow<Any>
        GlobalScope.launch(Dispatchers.IO) { states.emit(JourneyStateWithTracker.Closed(TrackerId.create(trackerId), JourneyTracking.ClosingSource.APP)) }

        val root = activity.window.decorView
        // The user is the journey's main traveller; the journey's community shows.
        val shown = listOf(from, to, price, "Ada Muster", community)
        settle(750) { texts(root).containsAll(shown) && root.findViewById<android.view.View>(R.id.text_yes)?.isShown == true }
        assertTrue(texts(root).toString(), texts(root).containsAll(shown))
        assertTrue(root.findViewById<android.view.View>(com.zalririx.android.R.id.journeyCommunityTitle)!!.isShown)
        // The journey-completed notification follows once the watch is done.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val completed = { notifications.allNotifications.map { it.extras.getCharSequence("android.text").toString() } }
        settle(750) { completed().any { it.startsWith("$from – $to") } }
        assertTrue(completed().toString(), completed().any { it.startsWith("$from – $to") })

        root.findViewById<android.view.View>(R.id.text_yes)!!.performClick()
        settle(750) { callBackend("v2/users/me/journeys/$journeyId/userFeedback").asJsonObject["answer"]?.takeIf { it.isJsonPrimitive }?.asBoolean == true }
        assertTrue(callBackend("v2/users/me/journeys/$journeyId/userFeedback").asJsonObject["answer"].asBoolean)
    }

    @Test
    fun `a past journey's details open on their own screen, and up leaves it`() {
        signInWithGoogle("google-id-token-journey-details")
        makeJourney()
        val transaction = callBackend("v2/users/me/transactions").asJsonArray[0].asJsonObject
        val item = transaction["items"].asJsonArray[0].asJsonObject
        val journeyId = transaction["journeyIds"].asJsonArray[0].asString
        val stations = listOf(item["start"].asJsonObject["stationName"].asString, item["end"].asJsonObject["stationName"].asString)

        val intent = Intent(app, MelveRaActivity::class.java).putExtra("journeyId", journeyId)
        val activity = Robolectric.buildActivity(MelveRaActivity::class.java, intent).setup().get()
        settle(750) { texts(activity.window.decorView).containsAll(stations) }
        assertTrue(texts(activity.window.decorView).toString(), texts(activity.window.decorView).containsAll(stations))

        activity.onSupportNavigateUp()
        assertTrue(activity.isFinishing)
    }
}
