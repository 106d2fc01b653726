/*
 * Runs the community selection activity under Robolectric from two entry points. Opened with the
 * login's extras after a phone sign-in, it must list two communities in order. Choosing one must
 * finish with RESULT_OK, carry the id in the result, and store it as the user's original and
 * current community. Opened from the settings ticket tab after a Google sign-in, its result fed
 * back to settings must start the pass screen for the chosen community. Both tests share one
 * session.
 */
package app.communities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.R as AppR
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.settings.SettingsActivity
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.pass.ui.PassActivity
import com.zalririx.communityselection.ui.CommunitySelectionActivity
import com.zalririx.common.domain.model.CommunityId
import kotlinx.coroutines.flow.first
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
import stubs.settle
import stubs.signInWithGoogle
import stubs.signInWithPhone
import stubs.texts

/**
 * Job 10: the community selection screen, opened as the login opens it, lists the stand-in's communities in the
 * code's order and saves the chosen one as the user's and as the current one; opened from the ticket tab, it
 * returns its choice there.
 */
@RunWith(RobolectricTestRunner::class)
class CommunitySelectionTest {
    /**
     * The session is created once for the class and stopped once after both tests, so both
     * sign-ins run on it.
     */
    companion object {
        /** Started before the app is created, so that the app's SDK reaches this stand-in. */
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

    @Test
    fun `the communities come in the code's order, and the chosen one is saved as the user's and becomes the current one`() {
        val graph = ApplicationProvider.getApplicationContext<ZalririxApplication>().graph
        signInWithPhone(session).getOrThrow()

        val intent = Intent(ApplicationProvider.getApplicationContext(), CommunitySelectionActivity::class.java)
            .putExtra("from_registration", true).putExtra("SET_ORIGINAL_COMMUNITY", true)
        val activity = Robolectric.buildActivity(CommunitySelectionActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        awaitView(root) { (it as? TextView)?.text == "Metro Area" }
        awaitView(root) { (it as? TextView)?.text == "Valley Region" }
        // Empty texts are dropped so that only the names are compared, in list order.
        val shown = texts(activity.findViewById<View>(AppR.id.regionList)!!).filter { it.isNotEmpty() }
        assertEquals(listOf("Metro Area", "Valley Region"), shown)
        choose(activity, "Valley Region")

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("valley", shadowOf(activity).resultIntent.getStringExtra("key_community_d"))
        val details = runBlocking { graph.main.userDetailsRepository.getUserDetails() }.getOrThrow()
        assertEquals(CommunityId("valley"), details.originalCommunity)
        assertEquals(CommunityId("valley"), runBlocking { graph.communitiesRepository.getCurrentCommunityFlow().first() }.communityId)
    }

    @Test
    fun `from the ticket tab, the picker returns the chosen community and the tab opens the pass screen for it`() {
        val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()
        signInWithGoogle("google-id-token-ticket-picker")
        // Loads the user details, failing if they cannot be read, before the settings screen
        // opens.
        runBlocking { app.graph.main.userDetailsRepository.getUserDetails().getOrThrow() }
        val intent = Intent(app, SettingsActivity::class.java)
            .putExtra(SettingsActivity.KEY_DESTINATION, SettingsActivity.Destination.TICKET_TAB.code)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        val add = app.getString(AppResourceIds.string.TicketSettingsAddPass)
        var button: View? = null
        // Retries until an enabled Button with the add-pass text appears inside the passes list.
        settle {
            val found = ArrayList<View>()
            settings.findViewById<View>(AppR.id.travelPassesListView)?.findViewsWithText(found, add, View.FIND_VIEWS_WITH_TEXT)
            button = found.firstOrNull { it is Button && it.isEnabled }
            button != null
        }
        button!!.performClick()
        // The picker is started after the click has been handled, so the test waits for a started
        // intent before taking it.
        settle { shadowOf(settings).peekNextStartedActivity() != null }
        val request = shadowOf(settings).nextStartedActivity
        assertEquals(CommunitySelectionActivity::class.java.name, request.component?.className)

        // Builds the picker from the exact intent settings started, so it gets the ticket tab's
        // extras. The pass-creation message shows that it did.
        val picker = Robolectric.buildActivity(CommunitySelectionActivity::class.java, request).setup().get()
        val message = app.getString(AppResourceIds.string.CommunityForPassCreationMessage)
        awaitView(picker.window.decorView) { (it as? TextView)?.text == message }
        choose(picker, "Valley Region")
        assertEquals("valley", shadowOf(picker).resultIntent.getStringExtra("key_community_d"))

        // Hands the picker's result code and intent back to settings as if the picker had
        // returned.
        shadowOf(settings).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        settle { shadowOf(settings).peekNextStartedActivity() != null }
        val started = shadowOf(settings).nextStartedActivity
        assertEquals(PassActivity::class.java.name, started.component?.className)
        // The pass screen reads the id under "key_community", not under the picker's
        // "key_community_d".
        assertEquals("valley", started.getStringExtra("key_community"))
    }

    /** Taps the community named [name] and continues, then waits until the picker ends. */
    private fun choose(activity: Activity, name: String) {
        val item = awaitView(activity.window.decorView) { (it as? TextView)?.text == name }
        // Clicks the first view, starting at the name's TextView and walking up its parents, that
        // has a click listener.
        generateSequence(item) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        activity.findViewById<View>(AppR.id.buttonContinue)!!.performClick()
        settle { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    private fun awaitView(root: View, match: (View) -> Boolean): View {
        // Tries up to 100 rounds of 50 ms, about five seconds, running queued main-looper work
        // before each search.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            findView(root, match)?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no such view")
    }

    /**
     * Searches depth first, testing the view itself before its children in order. It returns the
     * first match, or null.
     */
    private fun findView(view: View, match: (View) -> Boolean): View? =
        if (match(view)) view else (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { findView(group.getChildAt(it), match) }
        }
}
