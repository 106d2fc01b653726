@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.androidkit.login.ui

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.zalririx.android.R as AppR
import com.zalririx.androidkit.R
import com.zalririx.androidkit.login.ui.phonenumber.MobileNumberFragment
import com.zalririx.androidkit.login.ui.pinnumber.PinNumberFragment
import com.zalririx.communityselection.ui.CommunitySelectionActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession
import stubs.settle

/**
 * Job 4 from the login screen: a fresh login opens the number screen; the number asks the stand-in for an SMS
 * code and opens the PIN screen; the sent code signs in at the STS and the login goes on to community selection.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @Test
    fun `the phone login runs from the number to the PIN and on to community selection`() {
        val phone = "+41791234567"
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        fun current(): Fragment? = host.childFragmentManager.primaryNavigationFragment

        settle { current() is MobileNumberFragment }
        val number = current() as MobileNumberFragment
        assertEquals(R.id.mobileNumberFragment, activity.navController.currentDestination?.id)
        number.requireView().findViewById<android.widget.EditText>(AppR.id.phoneNumberInput)!!.setText(phone)
        number.requireView().findViewById<android.view.View>(AppR.id.buttonNext)!!.performClick()

        settle { current() is PinNumberFragment }
        (current() as PinNumberFragment).confirmPinNumber(session.stub.lastOtpSentTo(phone))

        settle { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val next = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CommunitySelectionActivity::class.java.name, next.intent.component?.className)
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
