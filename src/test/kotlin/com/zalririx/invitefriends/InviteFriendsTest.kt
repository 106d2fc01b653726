/*
 * Checks the invite friends flow end to end against a StubSession backend shared by the class.
 * After a Google sign-in it reads the user's referralCode from the backend, opens MainActivity and
 * waits for TravelFragment to become the navigation host's primary fragment. Clicking Free rides
 * in that fragment's drawer must start InviteFriendsActivity, which is built from the recorded
 * intent. The screen must show the same code, and its share button must start a chooser whose
 * wrapped intent's text contains the code.
 */
package com.zalririx.invitefriends

import android.content.Intent
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.MainActivity
import com.zalririx.androidkit.travel.TravelFragment
import com.zalririx.invitefriends.ui.InviteFriendsActivity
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
import stubs.started
import stubs.views
import com.zalririx.androidkit.R as MainResources

/** Job 31: free rides (invite friends), opened from the main screen's menu (the main graph's toInviteFriends), shows the user's code from the stand-in and shares it. */
@RunWith(RobolectricTestRunner::class)
class InviteFriendsTest {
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
    fun `invite friends shows the user's code and shares it`() {
        signInWithGoogle("google-id-token-invite-friends")
        // Read from the backend first, so the screen is checked against the source rather than a
        // fixed string.
        val referralCode = callBackend("v3/users/me").asJsonObject["referralCode"].asString

        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        val host = main.supportFragmentManager.findFragmentById(MainResources.id.main_view) as NavHostFragment
        var travel: TravelFragment? = null
        // primaryNavigationFragment is null or another fragment until navigation settles; also
        // keeps the fragment once found, so it can be used after the wait.
        settle { (host.childFragmentManager.primaryNavigationFragment as? TravelFragment)?.also { travel = it } != null }
        // Searches all views under the drawer for a TextView with that text; first throws if there
        // is none.
        views(travel!!.requireView().findViewById<ViewGroup>(MainResources.id.drawer)!!).first { it is TextView && it.text == "Free rides" }.performClick()
        // The click's intent must target InviteFriendsActivity; the !! fails the test if none was
        // started.
        val intent = started { it.component?.className == InviteFriendsActivity::class.java.name }!!

        val invite = Robolectric.buildActivity(InviteFriendsActivity::class.java, intent).setup().get()
        val code = invite.findViewById<TextView>(R.id.MGMCode)!!
        // The code arrives after a load, so the comparison waits for non-empty text.
        settle { code.text.isNotEmpty() }
        assertEquals(referralCode, code.text.toString())

        invite.findViewById<Button>(R.id.buttonSharePromoCode)!!.performClick()
        // Sharing goes through a chooser, and the share intent itself is the chooser's
        // EXTRA_INTENT; the shared text doubles as the assertion message, so a failure shows what
        // was sent.
        val shared = started { it.action == Intent.ACTION_CHOOSER }!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), referralCode in shared.getStringExtra(Intent.EXTRA_TEXT)!!)
    }
}
