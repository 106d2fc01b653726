/*
 * Robolectric tests that drive the account settings screens against one StubSession shared by the
 * class. Each test signs in with signInWithPhone, seeds user details through the graph's
 * repositories under runBlocking, builds the activity, and waits with settle for the views that
 * load asynchronously before it acts. Effects are checked on the views, on the SDK's auth state,
 * or by reading the user's record back with callBackend. openAccountTab bundles the sign-in and
 * seeding that the later tests share, and opens SettingsActivity on its account tab through the
 * destination extra.
 */
package com.zalririx.androidkit.settings

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.R
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.MainActivity
import com.zalririx.androidkit.settings.account.AccountSettingsRegistrationActivity
import com.zalririx.androidkit.signup.StartupActivity
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.UserDetailsUpdate
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.sdk.api.services.authentication.AuthState
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import stubs.StubSession
import stubs.callBackend
import stubs.signInWithPhone
import stubs.settle
import stubs.texts

/**
 * Job 22, account tab: opened as the login's phone-change flow opens it (not from the registration), the account
 * settings show the signed-in user's details from the stand-in, and signing out (confirmed in its alert) ends the
 * SDK's session and starts the app anew: the main screen it starts sends the signed-out user to the start.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsScreenTest {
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
    fun `the account tab shows the user's details from the stand-in, and sign out ends the session`() {
        val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()
        val graph = app.graph
        // Sign-in must come before the details update, which writes to the signed-in user's
        // record.
        signInWithPhone(session).getOrThrow()
        runBlocking {
            graph.main.userDetailsRepository.update(UserDetailsUpdate(firstName = "Ann", lastName = "Lee", email = null)).getOrThrow()
        }

        // The false argument to createIntent opens the screen outside the registration, as the
        // class comment describes.
        val activity = Robolectric.buildActivity(
            AccountSettingsRegistrationActivity::class.java, AccountSettingsRegistrationActivity.createIntent(app, false),
        ).setup().get()
        val firstName = activity.findViewById<EditText>(R.id.firstName)!!
        // The fields fill in only after the details load, so the test waits for a non-empty first
        // name before reading any field.
        settle { firstName.text.isNotEmpty() }
        assertEquals("Ann", firstName.text.toString())
        assertEquals("Lee", activity.findViewById<EditText>(R.id.lastName)!!.text.toString())
        // The phone number shown must be the one the session signed in with.
        assertEquals(session.phone, activity.findViewById<TextView>(R.id.phoneNumber)!!.text.toString())

        activity.findViewById<TextView>(R.id.logoutButton)!!.performClick()
        // Idling the main looper lets the work posted by the click run, so the alert fragment is
        // added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The confirmation is a fragment under the tag MessageAlertDialog; the !! fails the test
        // if the click added none.
        val dialog = activity.supportFragmentManager.findFragmentByTag("MessageAlertDialog")!!
        val accept = activity.getString(AppResourceIds.string.SignOutConfirmationDialogAcceptButton)
        val found = ArrayList<View>()
        // findViewsWithText matches by containment, so the single call below narrows the results
        // to the view whose text equals the label exactly, failing on zero or several.
        dialog.requireView().findViewsWithText(found, accept, View.FIND_VIEWS_WITH_TEXT)
        found.single { (it as TextView).text.toString() == accept }.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // After the idle, the SDK itself must report Unauthorized.
        assertTrue(graph.sdkHolder.sdkFlow.value.getCurrentAuthState() is AuthState.Unauthorized)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // FLAG_ACTIVITY_CLEAR_TASK on the restart intent means the old task, this screen included,
        // is cleared when the main screen starts.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // Building MainActivity from that same intent shows where the restart leads: with no
        // session, it starts StartupActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals(StartupActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }

    /** The settings opened on their account tab for a signed-in user named Ann Lee who chose the metro community. */
    private fun openAccountTab(): SettingsActivity {
        val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()
        signInWithPhone(session).getOrThrow()
        runBlocking {
            app.graph.main.userDetailsRepository.saveCommunity(CommunityId("metro")).getOrThrow()
            // As the community selection leaves it: metro is the current community.
            app.graph.communitiesRepository.setCurrentCommunity(app.graph.communitiesRepository.getCommunity(CommunityId("metro")).getOrThrow())
            app.graph.main.userDetailsRepository.update(UserDetailsUpdate(firstName = "Ann", lastName = "Lee", email = null)).getOrThrow()
        }
        // The destination extra carries the tab's code, which selects the page SettingsActivity
        // opens on.
        val intent = Intent(app, SettingsActivity::class.java)
            .putExtra(SettingsActivity.KEY_DESTINATION, SettingsActivity.Destination.ACCOUNT_TAB.code)
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
    }

    @Test
    fun `a first name edited on the settings' account tab is saved at the stand-in`() {
        val activity = openAccountTab()
        // Waiting for the seeded name first puts the loaded details in place before the edit, so
        // the edit is not replaced by them.
        settle { activity.findViewById<EditText>(R.id.firstName)?.text?.toString() == "Ann" }
        activity.findViewById<EditText>(R.id.firstName)!!.setText("Bea")
        activity.findViewById<View>(R.id.saveButton)!!.performClick()

        // The save goes out asynchronously, so the record is polled through callBackend until the
        // new name appears; the last-name check shows that the save kept the other field.
        settle { callBackend("v1/users/me").asJsonObject["firstName"]?.asString == "Bea" }
        assertEquals("Bea", callBackend("v1/users/me").asJsonObject["firstName"].asString)
        assertEquals("Lee", callBackend("v1/users/me").asJsonObject["lastName"].asString)
    }

    @Test
    fun `the receipt switch on the account tab turns the daily receipt off at the stand-in`() {
        val activity = openAccountTab()
        // A local function, so each look finds the row anew rather than holding a view from before
        // the tab was laid out.
        fun row(): View? = activity.findViewById(R.id.receiptSwitch)
        // Waits until the row is visible and its switch starts out checked, so a later unchecked
        // state can only come from the click.
        settle { row()?.let { it.isShown && it.findViewById<CompoundButton>(R.id.itemLabelSubtitleToggleSwitch)!!.isChecked } == true }
        val row = row()!!
        assertTrue(row.isShown)

        // The click goes to the whole row, not to the switch inside it.
        row.performClick()

        // Polls until the backend reports receiptEmail false; after that, both the backend and the
        // switch must agree.
        settle { !callBackend("v1/users/me/notificationSettings").asJsonObject["receiptEmail"].asBoolean }
        assertFalse(callBackend("v1/users/me/notificationSettings").asJsonObject["receiptEmail"].asBoolean)
        assertFalse(row.findViewById<CompoundButton>(R.id.itemLabelSubtitleToggleSwitch)!!.isChecked)
    }

    @Test
    fun `tapping sign out twice shows one sign-out alert`() {
        val activity = openAccountTab()
        val logout = activity.findViewById<TextView>(R.id.logoutButton)!!
        settle { logout.isShown && logout.isEnabled }
        // Two clicks with the looper drained after each, so the first alert is already showing
        // when the second click lands.
        repeat(2) {
            logout.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Only dialogs still showing are counted, and exactly one must be up.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
    }

    @Test
    fun `with Wi-Fi and cellular both up, losing Wi-Fi leaves the account tab without the connectivity error`() {
        val activity = openAccountTab()
        settle { activity.findViewById<EditText>(R.id.firstName)?.text?.toString() == "Ann" }
        val offline = activity.getString(AppResourceIds.string.ConnectivityError)
        // The device tells the app's network callbacks of its two networks, then of Wi-Fi lost while cellular stays up.
        val callbacks = shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).networkCallbacks
        // The two Network objects only need to differ; each callback gets both before any loss.
        val wifi = ShadowNetwork.newInstance(1)
        val cellular = ShadowNetwork.newInstance(2)
        callbacks.forEach { it.onAvailable(wifi); it.onAvailable(cellular) }
        // Draining the looper between the two rounds delivers the availability first, so the loss
        // is seen while two networks are up.
        shadowOf(Looper.getMainLooper()).idle()
        callbacks.forEach { it.onLost(wifi) }
        // The condition here is the unwanted outcome: settle stops early if the error shows, or
        // else runs to the limit it is given, and the assertion below then requires the error to
        // be absent.
        settle(50) { offline in texts(activity.window.decorView) }

        // The message argument dumps every text on screen, so a failure shows what was displayed.
        assertFalse(texts(activity.window.decorView).toString(), offline in texts(activity.window.decorView))
    }
}
