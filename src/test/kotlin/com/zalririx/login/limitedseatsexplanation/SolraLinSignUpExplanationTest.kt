/*
 * Drives the login activity in Robolectric to its limited seats step and checks that clicking the
 * step's button starts a view intent for the sign-up page. The button is found by walking the
 * window's views down to each Compose root and reading the semantics tree. The match is the node
 * whose joined text equals the button title string resource and that also has a click action. The
 * test first waits for the nav host's first destination, then asks the activity for the step, then
 * waits until both the fragment and its button exist before clicking.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.login.limitedseatsexplanation

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import com.zalririx.androidkit.R
import com.zalririx.androidkit.login.ui.LoginActivity
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.login.ui.limitedseatsexplanation.SolraLinSignUpExplanationFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.loginIntentFromStart
import stubs.StubSession
import stubs.settle

/** Job 9: the login's limited seats step explains the limit, and its button opens the sign-up page for a free seat. */
@RunWith(RobolectricTestRunner::class)
class SolraLinSignUpExplanationTest {
    /**
     * Collects semantics nodes depth-first: a Compose root gives every node of its merged tree, so
     * a button's inner text sits on the clickable node itself; a plain ViewGroup recurses into its
     * children; any other view gives nothing.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun `the limited seats step opens the sign-up page`() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java, loginIntentFromStart()).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val button = activity.getString(AppResourceIds.string.SolraLinSignUpExplanationButtonTitle)
        fun signUp() = nodes(activity.window.decorView).firstOrNull {
            // Both conditions are needed, so a plain label showing the same title is never taken
            // for the button.
            config(it) == button && it.config.getOrNull(SemanticsActions.OnClick) != null
        }
        // Waits until the nav host shows its start destination before the activity is asked to
        // move on.
        settle { host.childFragmentManager.primaryNavigationFragment != null }

        activity.showSolraLinSignUp()
        settle { host.childFragmentManager.primaryNavigationFragment is SolraLinSignUpExplanationFragment && signUp() != null }
        // Runs the click action directly instead of a touch; the !! fails the test if the button
        // has left the tree since the wait.
        signUp()!!.config[SemanticsActions.OnClick].action!!.invoke()

        // nextStartedActivity hands over and consumes the next intent the activity started; if
        // none was started, reading its action throws.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://www.transitcard.example/card_app/interesseliste", page.dataString)
    }

    /**
     * joinToString uses ", " as its separator, so a node with texts "A" and "B" reads "A, B" and
     * never equals a one-string title.
     */
    private fun config(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    companion object {
        /**
         * One session serves every test of the class: it is built before the first test and
         * stopped after the last.
         */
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
