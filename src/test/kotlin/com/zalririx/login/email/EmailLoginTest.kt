@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.login.email

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import app.lab.JourneyStore
import app.lab.ValidTripFlowProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.login.ui.LoginActivity
import com.zalririx.common.resources.R as CommonR
import com.zalririx.communityselection.ui.CommunitySelectionActivity
import com.zalririx.login.ui.email.EmailConnectionActivity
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import stubs.StubSession
import stubs.settle
import stubs.signInWithPhone

/** Job 5: connecting an email from the login methods, and signing in from the login screen with an emailed code. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the email field's text is laid out when it takes the focus
class EmailLoginTest {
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

    private val graph get() = ApplicationProvider.getApplicationContext<ZalririxApplication>().graph

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    private fun SemanticsNode.input() = config.getOrNull(SemanticsProperties.EditableText)?.text

    private fun Activity.field(current: String) = nodes(window.decorView).first { it.input() == current }

    private fun Activity.click(label: String) =
        nodes(window.decorView).first { it.text() == label && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()

    private fun SemanticsNode.type(text: String) = config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))

    @Test
    fun `the email connection screen sends a code to the email and the code connects it to the signed-in user`() {
        assertTrue(signInWithPhone(session).isSuccess)
        val email = "rider@example.org"
        val activity = Robolectric.buildActivity(EmailConnectionActivity::class.java).setup().get()
        settle { nodes(activity.window.decorView).any { it.input() == "" } }

        activity.field("").type(email)
        settle { nodes(activity.window.decorView).any { it.input() == email } }
        activity.click("Continue")
        settle { nodes(activity.window.decorView).any { it.text() == email } && nodes(activity.window.decorView).any { it.input() == "" } }

        activity.field("").type(session.stub.lastOtpSentTo(email))
        settle { nodes(activity.window.decorView).any { it.input()?.length == 6 } }
        activity.click("Continue")
        settle { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("key_email_connection_result", false))
        assertEquals(email, runBlocking { graph.main.userDetailsRepository.getUserDetails() }.getOrThrow().email?.value)
    }

    @Test
    fun `from the login screen's email route the emailed code signs a new user in and goes on to community selection`() {
        val email = "new.rider@example.org"
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val signedIn = ValidTripFlowProvider(JourneyStore(graph.sdkHolder))
        activity.showSocialLogins()
        val byEmail = activity.getString(CommonR.string.ModernLoginMethodsContinueWithEmailLabel)
        settle { nodes(activity.window.decorView).any { it.text() == byEmail } }
        activity.click(byEmail)

        settle { nodes(activity.window.decorView).any { it.input() == "" } }
        activity.field("").type(email)
        settle { nodes(activity.window.decorView).any { it.input() == email } }
        activity.click("Continue")
        settle { nodes(activity.window.decorView).any { it.text() == email } && nodes(activity.window.decorView).any { it.input() == "" } }

        activity.field("").type(session.stub.lastOtpSentTo(email))
        settle { nodes(activity.window.decorView).any { it.input()?.length == 6 } }
        activity.click("Continue")
        settle { shadowOf(activity).peekNextStartedActivityForResult() != null }

        assertEquals(CommunitySelectionActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component?.className)
        assertTrue(runBlocking { signedIn.getValidTripFlow().first() })
    }
}
