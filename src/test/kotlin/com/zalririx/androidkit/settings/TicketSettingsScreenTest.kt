/*
 * Robolectric tests for SettingsActivity opened on its ticket tab, with one StubSession shared by
 * the class and a Google sign-in in each test, each using its own token string. Setup runs through
 * the graph's repositories under runBlocking before the activity is built. The tests then wait
 * with settle until the lists filled asynchronously show, act by clicks, and check the result on
 * the next started activity or on the user record read back with callBackend.
 */
package com.zalririx.androidkit.settings

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.R
import com.zalririx.android.ZalririxApplication
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.Pass
import com.zalririx.common.domain.model.PassHolder
import com.zalririx.common.domain.model.TariffId
import com.zalririx.common.domain.model.UserClassLevel
import com.zalririx.common.resources.R as AppResourceIds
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
import stubs.views

/** Job 23, ticket tab: the settings' ticket tab lists the signed-in user's passes from the stand-in, and adding a pass opens the pass screen for the user's community. */
@RunWith(RobolectricTestRunner::class)
class TicketSettingsScreenTest {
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

    @Test
    fun `the ticket tab lists the user's passes, and adding one opens the pass screen`() {
        val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()
        val graph = app.graph
        signInWithGoogle("google-id-token-ticket-tab")
        runBlocking {
            // The user's details are fetched before the community is saved on them.
            graph.main.userDetailsRepository.getUserDetails().getOrThrow()
            graph.main.userDetailsRepository.saveCommunity(CommunityId("metro")).getOrThrow()
            // A first-class half-fare pass with null optional fields, held by the user, is the
            // entry the list must show.
            graph.companions.passRepository.savePass(
                Pass.HalfFarePass(null, TariffId("tf-metro-halffare"), UserClassLevel.FIRST, null, null), PassHolder.User,
            ).getOrThrow()
        }

        // The ticket tab's code goes in the destination extra, so SettingsActivity opens on that
        // page.
        val intent = Intent(app, SettingsActivity::class.java)
            .putExtra(SettingsActivity.KEY_DESTINATION, SettingsActivity.Destination.TICKET_TAB.code)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        val add = app.getString(AppResourceIds.string.TicketSettingsAddPass)
        // Waits until the list shows both a half-fare entry and the add-button text, since the
        // passes and the button may appear at different times.
        settle {
            val list = activity.findViewById<View>(R.id.travelPassesListView)
            list != null && texts(list).any { it.startsWith("Half-fare card") } &&
                texts(list).contains(add)
        }
        // The tab's code must also equal the view pager's current page index.
        assertEquals(SettingsActivity.Destination.TICKET_TAB.code, activity.viewpager.currentItem)
        val list = activity.findViewById<View>(R.id.travelPassesListView)!!
        assertTrue(texts(list).toString(), texts(list).any { it.startsWith("Half-fare card") })

        val found = ArrayList<View>()
        list.findViewsWithText(found, add, View.FIND_VIEWS_WITH_TEXT)
        // The text search can match the label in several views; single picks the one Button and
        // fails if there are none or several.
        val button = found.single { it is Button }
        settle { button.isEnabled }
        button.performClick()
        settle { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PassActivity::class.java.name, started.component?.className)
        // The pass screen receives the community saved during setup, under key_community.
        assertEquals("metro", started.getStringExtra("key_community"))
    }

    @Test
    fun `the ticket tab's class selector stores first class for a signed-in user`() {
        val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()
        signInWithGoogle("google-id-token-ticket-class")
        runBlocking {
            app.graph.main.userDetailsRepository.saveCommunity(CommunityId("metro")).getOrThrow()
            // As the community selection leaves it: metro, which offers both classes, is the current community.
            app.graph.communitiesRepository.setCurrentCommunity(app.graph.communitiesRepository.getCommunity(CommunityId("metro")).getOrThrow())
        }

        val intent = Intent(app, SettingsActivity::class.java)
            .putExtra(SettingsActivity.KEY_DESTINATION, SettingsActivity.Destination.TICKET_TAB.code)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        val first = app.getString(AppResourceIds.string.TicketSettingsFirstClass)
        // Finds the radio button by its localized first-class label; singleOrNull gives null while
        // it is absent or duplicated, so settle keeps waiting.
        fun firstClass() = views(activity.window.decorView).filterIsInstance<RadioButton>().singleOrNull { it.text.toString() == first }
        settle { firstClass()?.let { it.isShown && it.isEnabled } == true }
        assertTrue(firstClass()!!.isShown && firstClass()!!.isEnabled)

        // The click must store the choice on the backend, where it is read back as
        // defaultClassLevel.
        firstClass()!!.performClick()

        settle { callBackend("v1/users/me").asJsonObject["defaultClassLevel"]?.asString == "FIRST" }
        assertEquals("FIRST", callBackend("v1/users/me").asJsonObject["defaultClassLevel"]?.asString)
    }
}
