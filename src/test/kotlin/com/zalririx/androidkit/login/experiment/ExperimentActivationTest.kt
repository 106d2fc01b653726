@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.androidkit.login.experiment

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.R as AppR
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.R
import com.zalririx.androidkit.login.ui.LoginActivity
import com.zalririx.common.featureflags.domain.model.FeatureFlagAudience
import com.zalririx.common.featureflags.domain.model.FeatureFlagConfig
import com.zalririx.common.featureflags.domain.model.FeatureFlagUniqueKey
import kotlinx.coroutines.flow.first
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
import stubs.loginIntentFromStart
import stubs.StubSession
import stubs.settle

/**
 * Job 8 from the launcher: the lab app's login opens the experiment activation while no lab experiment is active; an
 * unknown activation code is refused and its error shows; the code the stand-in knows activates its lab experiment
 * (a supervised release's flag is then on) and the login goes on to the number, where a later login then starts.
 */
@RunWith(RobolectricTestRunner::class)
class ExperimentActivationTest {
    private fun LoginActivity.current(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    @Test
    fun `the login's first screen is the experiment activation, a known code activates the experiment, an unknown one shows the error`() {
        val experiments = ApplicationProvider.getApplicationContext<ZalririxApplication>().graph.misc.labExperimentRepository
        val supervised = FeatureFlagConfig(FeatureFlagUniqueKey.of("motionData"), FeatureFlagAudience.SupervisedPhasedRelease, null)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, loginIntentFromStart()).setup().get()
        settle { activity.current() is ExperimentActivationFragment }
        assertEquals(R.id.experimentActivationFragment, activity.navController.currentDestination?.id)
        val screen = activity.current()!!.requireView()
        val error = screen.findViewById<View>(AppR.id.activationError)!!
        fun activate(code: String) {
            screen.findViewById<EditText>(AppR.id.activationCode)!!.setText(code)
            screen.findViewById<View>(AppR.id.activateButton)!!.performClick()
        }

        activate("UNKNOWN1")
        settle { error.visibility == View.VISIBLE }
        assertFalse(runBlocking { experiments.isEnabled(supervised).first() })

        activate("NIGHT42")
        settle { activity.current() !is ExperimentActivationFragment }
        assertEquals(R.id.mobileNumberFragment, activity.navController.currentDestination?.id)
        assertTrue(runBlocking { experiments.isEnabled(supervised).first() })

        // With the experiment active, a login started anew from the launcher opens the number.
        val again = Robolectric.buildActivity(LoginActivity::class.java, loginIntentFromStart()).setup().get()
        settle(100) { again.current() is ExperimentActivationFragment }
        assertEquals(R.id.mobileNumberFragment, again.navController.currentDestination?.id)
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
