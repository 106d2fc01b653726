@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.androidkit.login.ui

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.lab.JourneyStore
import app.lab.ValidTripFlowProvider
import com.zalririx.android.R as AppR
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.R
import com.zalririx.androidkit.login.experiment.ExperimentActivationFragment
import com.zalririx.androidkit.login.ui.phonenumber.MobileNumberFragment
import com.zalririx.androidkit.login.ui.pinnumber.PinNumberFragment
import com.zalririx.androidkit.settings.account.AccountSettingsRegistrationActivity
import com.zalririx.common.resources.R as CommonR
import com.zalririx.communityselection.ui.CommunitySelectionActivity
import org.junit.AfterClass
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BackendStub
import stubs.StubSession
import stubs.loginIntentFromStart
import stubs.settle
import stubs.texts
import stubs.views

/**
 * Job 4 from the launcher: the welcome screen goes on to the login, whose fresh start opens the experiment activation
 * and, with the stand-in's code, the number screen; the
 * number asks the stand-in for an SMS code and opens the PIN screen; the sent code signs in at the STS and the login
 * goes on to community selection, then to the profile step; a wrong one shows its error and leaves the user signed out.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val graph get() = ApplicationProvider.getApplicationContext<ZalririxApplication>().graph

    /** Types [phone] on the number screen of [activity] and waits for the PIN screen it opens. */
    private fun pinScreen(activity: LoginActivity, phone: String): PinNumberFragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        fun current(): Fragment? = host.childFragmentManager.primaryNavigationFragment

        // The lab app's login starts at the experiment activation: the stand-in's code goes on to the number.
        settle { current() is ExperimentActivationFragment }
        current()!!.requireView().findViewById<EditText>(AppR.id.activationCode)!!.setText("NIGHT42")
        current()!!.requireView().findViewById<android.view.View>(AppR.id.activateButton)!!.performClick()
        settle { current() is MobileNumberFragment }
        val number = current() as MobileNumberFragment
        assertEquals(R.id.mobileNumberFragment, activity.navController.currentDestination?.id)
        number.requireView().findViewById<android.widget.EditText>(AppR.id.phoneNumberInput)!!.setText(phone)
        number.requireView().findViewById<android.view.View>(AppR.id.buttonNext)!!.performClick()

        settle { current() is PinNumberFragment }
        return current() as PinNumberFragment
    }

    @Test
    fun `from the launcher the phone login runs from the number to the PIN, signs in and goes on to community selection and the profile step`() {
        val phone = "+41791234567"
        val activity = Robolectric.buildActivity(LoginActivity::class.java, loginIntentFromStart()).setup().get()
        pinScreen(activity, phone).confirmPinNumber(session.stub.lastOtpSentTo(phone))

        settle { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val next = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CommunitySelectionActivity::class.java.name, next.intent.component?.className)
        assertTrue(runBlocking { ValidTripFlowProvider(JourneyStore(graph.sdkHolder)).getValidTripFlow().first() })
        shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK, Intent())
        settle { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertEquals(AccountSettingsRegistrationActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component?.className)
    }

    @Test
    fun `a wrong code typed on the PIN screen shows its error and the user stays signed out`() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java, loginIntentFromStart()).setup().get()
        val pin = views(pinScreen(activity, "+41791234568").requireView())
        pin.filterIsInstance<EditText>().single().setText("000000")
        pin.filterIsInstance<Button>().single().performClick()

        val error = activity.getString(CommonR.string.ReportMessageInvalidCredentials)
        settle { error in texts(activity.window.decorView) }
        assertTrue(error in texts(activity.window.decorView))
        assertFalse(runBlocking { ValidTripFlowProvider(JourneyStore(graph.sdkHolder)).getValidTripFlow().first() })
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())
    }

    /** The token service unreachable when the sent code is typed: the PIN is not taken as verified. */
    @Test
    fun `the sent code typed while the token service is unreachable shows an error and the login stays on the PIN`() {
        val phone = "+41791234569"
        val activity = Robolectric.buildActivity(LoginActivity::class.java, loginIntentFromStart()).setup().get()
        val pin = views(pinScreen(activity, phone).requireView())
        pin.filterIsInstance<EditText>().single().setText(session.stub.lastOtpSentTo(phone))
        val port = session.stub.port()
        session.stop()
        try {
            pin.filterIsInstance<Button>().single().performClick()
            val error = activity.getString(CommonR.string.GenericAPIError)
            settle { error in texts(activity.window.decorView) || shadowOf(activity).peekNextStartedActivityForResult() != null }
            assertNull(shadowOf(activity).peekNextStartedActivityForResult())
            assertTrue(error in texts(activity.window.decorView))
        } finally {
            session = StubSession(stub = BackendStub.start(port))
        }
    }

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
}
