/*
 * Checks the social login screen's Google sign-in in two passes within one test. With no account
 * on the device, clicking Continue with Google sets the screen's view model to the account-missing
 * error and leaves the user signed out. After an account is added to GoogleAccountsStub, the same
 * click signs in and starts community selection for a result. The screen is reached through the
 * login activity's nav host. Clicks run through the Compose semantics tree, and the sign-in state
 * is read from a ValidTripFlowProvider built on the app graph's SDK holder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.login.social

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.lab.JourneyStore
import app.lab.ValidTripFlowProvider
import app.login.google.GoogleLoginViewModel
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.R
import com.zalririx.androidkit.login.ui.LoginActivity
import com.zalririx.communityselection.ui.CommunitySelectionActivity
import com.zalririx.login.ui.model.SocialLoginsUiState
import com.zalririx.login.ui.social.SocialLoginsFragment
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowServiceManager
import stubs.loginIntentFromStart
import stubs.GoogleAccountsStub
import stubs.StubSession
import stubs.settle

/** Job 6: the social login screen signs in with the device's Google account at the stand-in's token service. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SocialLoginTest {
    companion object {
        /** Started before the app is created, so that the app's SDK and backend reach this stand-in. */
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

    /**
     * Depth-first walk: a Compose root gives its merged semantics nodes, a ViewGroup recurses into
     * its children, and any other view gives none.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Clicks the first node that has a Text entry exactly equal to label and a click action; a
     * node with several texts still matches on one of them. With no such node, first throws
     * NoSuchElementException.
     */
    private fun View.click(label: String) =
        nodes(this).first { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == label } && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun `without a Google account the screen tells so, with one it signs in and goes on to community selection`() {
        // The host device has no framework credential service: Credential Manager then takes the provider named in the manifest.
        ShadowServiceManager.setServiceAvailability("credential", false)
        // ValidTripFlowProvider over a JourneyStore on the graph's SDK holder; its flow's first
        // value is the sign-in check used after each click.
        val graph = ApplicationProvider.getApplicationContext<ZalririxApplication>().graph
        val signedIn = ValidTripFlowProvider(JourneyStore(graph.sdkHolder))
        val activity = Robolectric.buildActivity(LoginActivity::class.java, loginIntentFromStart()).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        activity.showSocialLogins()
        settle { host.childFragmentManager.primaryNavigationFragment is SocialLoginsFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment as SocialLoginsFragment
        // With the fragment as owner, ViewModelProvider returns the GoogleLoginViewModel held in
        // the fragment's own store, creating one if none is there yet.
        val viewModel = ViewModelProvider(screen)[GoogleLoginViewModel::class.java]
        // Waits until Compose has produced a semantics tree, so the click below finds its button.
        settle { nodes(activity.window.decorView).isNotEmpty() }

        activity.window.decorView.click("Continue with Google")
        // Waits for the error state rather than a fixed delay, since the credential lookup does
        // not finish at once.
        settle { viewModel.uiState.value is SocialLoginsUiState.Error }
        // Error carries a string resource id; equality with a fresh Error holding the
        // account-missing id checks both the state and its message.
        assertEquals(SocialLoginsUiState.Error(com.zalririx.common.resources.R.string.ModernLoginMethodsGoogleAccountMissingError), viewModel.uiState.value)
        // first() takes the flow's current value; false means the failed attempt left the user
        // signed out.
        assertFalse(runBlocking { signedIn.getValidTripFlow().first() })

        GoogleAccountsStub.addAccount("rider@gmail.example", "Rita", "Rider")
        activity.window.decorView.click("Continue with Google")
        // peek leaves the intent in place; the assert below then takes it with
        // nextStartedActivityForResult.
        settle { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertEquals(CommunitySelectionActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component?.className)
        // The same flow now reads true, so the second click signed the user in.
        assertTrue(runBlocking { signedIn.getValidTripFlow().first() })
    }
}
