/*
 * Opens the pass screen from the settings activity's ticket tab by tapping its add-pass button,
 * and follows which screen each kind of tariff leads to. addPass signs in, stores the community
 * metro for the user and returns the PassActivity built from the intent the settings started. tap
 * waits for a shown, clickable and enabled view with the given text, then clicks it. Results are
 * checked on the navigation controller's destination or in the passes the StubSession backend
 * holds for the user; the last test fills those passes directly before opening the ticket tab.
 */
package pass

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.android.R as AppR
import com.zalririx.androidkit.settings.SettingsActivity
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.pass.R
import com.zalririx.pass.ui.PassActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession
import stubs.callBackend
import stubs.settle
import stubs.signInWithGoogle
import stubs.texts
import java.text.DateFormat
import java.util.Date

/** Job 23, kinds of pass: added from the settings' ticket tab, a tariff's kind of pass opens its screen. */
@RunWith(RobolectricTestRunner::class)
class PassKindsTest {
    companion object {
        private lateinit var session: StubSession

        @BeforeClass @JvmStatic
        fun start() {
            session = StubSession()
        }

        @AfterClass @JvmStatic
        fun stop() = session.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()

    /**
     * The search runs again on every round of the wait and once more for the click, so a view that
     * was replaced in between is found anew.
     */
    private fun tap(root: View, text: String) {
        fun view(): View? = ArrayList<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
            .firstOrNull { it.isShown && it.isClickable && it.isEnabled }
        settle { view() != null }
        (view() ?: error("no $text")).performClick()
    }

    /** The pass screen that the ticket tab's add-pass button opens for a user of metro. */
    private fun addPass(idToken: String): PassActivity {
        signInWithGoogle(idToken)
        runBlocking {
            app.graph.main.userDetailsRepository.getUserDetails().getOrThrow()
            app.graph.main.userDetailsRepository.saveCommunity(CommunityId("metro")).getOrThrow()
        }
        // KEY_DESTINATION set to the ticket tab's code opens the settings straight on that tab.
        val intent = Intent(app, SettingsActivity::class.java)
            .putExtra(SettingsActivity.KEY_DESTINATION, SettingsActivity.Destination.TICKET_TAB.code)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        tap(settings.window.decorView, app.getString(AppResourceIds.string.TicketSettingsAddPass))
        // peek leaves the started intent in place, so nextStartedActivity below can still take it.
        settle { shadowOf(settings).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(PassActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
    }

    @Test
    fun `a tariff offering two kinds of pass opens their choice, and the kind chosen opens its screen`() {
        val activity = addPass("google-id-token-pass-choice")

        tap(activity.window.decorView, "Metro choice pass")
        settle { activity.navController.currentDestination?.id == R.id.passMetaSelectionFragment }
        assertEquals(R.id.passMetaSelectionFragment, activity.navController.currentDestination?.id)
        // Choosing one of the two kinds leads on to the pass fragment.
        tap(activity.window.decorView, "Zones")

        settle { activity.navController.currentDestination?.id == R.id.passFragment }
        assertEquals(R.id.passFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun `a VVV card tariff opens the VVV annual pass screen, and the card number entered is stored at the stand-in`() {
        val activity = addPass("google-id-token-pass-vvv")

        tap(activity.window.decorView, "VVV annual pass")
        settle { activity.navController.currentDestination?.id == R.id.VVVAnnualPassFragment }
        assertEquals(R.id.VVVAnnualPassFragment, activity.navController.currentDestination?.id)
        // The card number field's id is in the app module's R, not in the pass module's.
        activity.findViewById<EditText>(com.zalririx.android.R.id.cardNumberInput)!!.setText("4711-0815")
        tap(activity.window.decorView, "Save")

        // Done once the user's passes on the backend contain the entered number.
        settle { callBackend("v1/users/me/passes").toString().contains("4711-0815") }
        assertTrue(callBackend("v1/users/me/passes").toString(), callBackend("v1/users/me/passes").toString().contains("4711-0815"))
    }

    @Test
    fun `the ticket tab lists a VVV card, a SwissPass, a zones pass and a Half-Fare pass by title and validity`() {
        signInWithGoogle("google-id-token-pass-rows")
        val validTo = "2099-12-31T12:00:00.000Z"
        // Each JSON body is sent to the user's passes path, which adds four passes of different
        // types, all with the same validTo.
        listOf(
            """{"type": "vvvCard", "number": "6004-2281-7735", "validTo": "$validTo"}""",
            """{"type": "swissPass", "ckmNumber": "123-456-789-0", "validTo": "$validTo"}""",
            """{"type": "zones", "tariffId": "tf-metro-zones", "zoneIds": ["111"], "validTo": "$validTo"}""",
            """{"type": "halfFare", "tariffId": "tf-metro-halffare", "validTo": "$validTo"}""",
        ).forEach { callBackend("v1/users/me/passes", it) }
        val intent = Intent(app, SettingsActivity::class.java)
            .putExtra(SettingsActivity.KEY_DESTINATION, SettingsActivity.Destination.TICKET_TAB.code)
        val list = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get().findViewById<View>(AppR.id.travelPassesListView)!!
        // Five texts are awaited: the four rows and one more after them, which dropLast below
        // leaves out.
        settle { texts(list).size == 5 }

        // Uses the default locale's short date format and the default time zone; noon UTC on 31
        // December is still that date from twelve hours behind UTC to just under twelve ahead.
        val validity = "Valid until " + DateFormat.getDateInstance(DateFormat.SHORT).format(Date(java.time.Instant.parse(validTo).toEpochMilli()))
        val rows = texts(list).dropLast(1)
        // Each expected row is its title and detail lines followed by a newline and the validity
        // line, so the zone pass row reads its title, a newline, then Valid until with the date.
        assertEquals(
            listOf("VVV annual pass 6004-2281-7735", "SwissPass 123-456-789-0\n123-456-789-0", "Metro zone pass",
                "Half-fare card\nCustomer number: 123-456-789-0").map { "$it\n$validity" },
            rows,
        )
    }
}
