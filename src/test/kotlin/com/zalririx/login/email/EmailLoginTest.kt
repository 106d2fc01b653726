/*
 * Drives Compose login screens by reading and acting on their semantics nodes rather than their
 * views. nodes walks a view tree down to each ViewRootForTest and collects its merged nodes; text,
 * input, field, click and type find nodes by shown or edited text and call their OnClick or
 * SetText actions. One test connects an email from LoginMethodsActivity and hands its result back.
 * The other two go through emailPinScreen from the launcher's login: one signs a new user in, the
 * other meets the wrong-format hint and a wrong-code error. Codes are read from the backend with
 * lastOtpSentTo.
 */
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
import com.zalririx.login.ui.methods.LoginMethodsActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import stubs.StubSession
import stubs.loginIntentFromStart
import stubs.settle
import stubs.signInWithPhone

/**
 * Jobs 5 and 7: connecting an email from the login methods screen, and signing in by email from the login that the
 * launcher opens; an address that is no email and a wrong emailed code are refused.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the email field's text is laid out when it takes the focus
class EmailLoginTest {
    /**
     * One backend for the class, so all three tests share it; each uses its own email address.
     */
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
     * A getter, so each use reads the application's graph anew.
     */
    private val graph get() = ApplicationProvider.getApplicationContext<ZalririxApplication>().graph

    /**
     * The ViewRootForTest case comes first, so a Compose host is read whole and never descended
     * into as a ViewGroup; views of any other kind add nothing.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Joins every Text value of the node with the default separator, so a node with one text
     * compares equal to that text.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    /**
     * Null for nodes that are not editable, so comparing with an empty string picks out only empty
     * text fields.
     */
    private fun SemanticsNode.input() = config.getOrNull(SemanticsProperties.EditableText)?.text

    /**
     * Finds a field by what it holds now; it throws if no editable node holds current.
     */
    private fun Activity.field(current: String) = nodes(window.decorView).first { it.input() == current }

    /**
     * Needs both the label and an OnClick action, so a plain text with the same words is skipped;
     * first throws if no such node exists.
     */
    private fun Activity.click(label: String) =
        nodes(window.decorView).first { it.text() == label && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()

    /**
     * Replaces the whole text through SetText; it throws if the node has no such action.
     */
    private fun SemanticsNode.type(text: String) = config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))

    @Test
    fun `connecting an email in the login methods sends it a code, and the code adds it to the list the stand-in returns`() {
        assertTrue(signInWithPhone(session).isSuccess)
        val email = "rider@example.org"
        val methods = Robolectric.buildActivity(LoginMethodsActivity::class.java).setup().get()
        val connect = methods.getString(CommonR.string.LoginMethodsSettingsConnectLabel)
        // Waits until both connect labels are rendered, so the list is complete before one is
        // picked.
        settle { nodes(methods.window.decorView).count { it.text() == connect } == 2 }
        // The list holds Google, then email.
        nodes(methods.window.decorView).last { it.text() == connect }.config[SemanticsActions.OnClick].action!!.invoke()
        // The connection screen is started for a result; its request intent is used below both to
        // build that screen and to deliver the result back.
        settle { shadowOf(methods).peekNextStartedActivityForResult() != null }
        val request = shadowOf(methods).nextStartedActivityForResult.intent
        val activity = Robolectric.buildActivity(EmailConnectionActivity::class.java, request).setup().get()
        // An empty editable node means the email field is ready.
        settle { nodes(activity.window.decorView).any { it.input() == "" } }

        activity.field("").type(email)
        settle { nodes(activity.window.decorView).any { it.input() == email } }
        activity.click("Continue")
        // Being on the code step means the email is shown as text and a new empty field is there
        // for the code.
        settle { nodes(activity.window.decorView).any { it.text() == email } && nodes(activity.window.decorView).any { it.input() == "" } }

        // The code sent to this address is read from the backend, then the test waits until all
        // six characters are in the field.
        activity.field("").type(session.stub.lastOtpSentTo(email))
        settle { nodes(activity.window.decorView).any { it.input()?.length == 6 } }
        activity.click("Continue")
        settle { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Robolectric does not deliver results by itself; receiveResult hands the screen's result
        // code and intent to the methods screen for the same request.
        shadowOf(methods).receiveResult(request, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        // The email shows in the list only once the methods screen has reloaded it.
        settle { nodes(methods.window.decorView).any { it.text() == email } }
        assertTrue(nodes(methods.window.decorView).any { it.text() == email })
    }

    /** Opens the login from the launcher, takes its email route and sends [email] a code; [typed] first is refused as no email. */
    private fun emailPinScreen(email: String, typed: String = email): Activity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java, loginIntentFromStart()).setup().get()
        activity.showSocialLogins()
        val byEmail = activity.getString(CommonR.string.ModernLoginMethodsContinueWithEmailLabel)
        settle { nodes(activity.window.decorView).any { it.text() == byEmail } }
        activity.click(byEmail)

        settle { nodes(activity.window.decorView).any { it.input() == "" } }
        activity.field("").type(typed)
        settle { nodes(activity.window.decorView).any { it.input() == typed } }
        activity.click("Continue")
        if (typed != email) {
            val hint = activity.getString(CommonR.string.EmailWrongFormat)
            settle { nodes(activity.window.decorView).any { it.text() == hint } }
            assertTrue(nodes(activity.window.decorView).any { it.text() == hint })
            activity.field(typed).type(email)
            settle { nodes(activity.window.decorView).any { it.input() == email } }
            activity.click("Continue")
        }
        // Both paths end on the code step: the email shown as text and an empty code field.
        settle { nodes(activity.window.decorView).any { it.text() == email } && nodes(activity.window.decorView).any { it.input() == "" } }
        return activity
    }

    @Test
    fun `from the launcher the login screen's email route signs a new user in with the emailed code and goes on to community selection`() {
        val email = "new.rider@example.org"
        val activity = emailPinScreen(email)
        // Built before the code is entered; after sign-in, the first value of its trip flow must
        // be true.
        val signedIn = ValidTripFlowProvider(JourneyStore(graph.sdkHolder))

        activity.field("").type(session.stub.lastOtpSentTo(email))
        settle { nodes(activity.window.decorView).any { it.input()?.length == 6 } }
        activity.click("Continue")
        settle { shadowOf(activity).peekNextStartedActivityForResult() != null }

        // The next screen started for a result must be CommunitySelectionActivity.
        assertEquals(CommunitySelectionActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component?.className)
        assertTrue(runBlocking { signedIn.getValidTripFlow().first() })
    }

    @Test
    fun `an address that is no email shows its hint, and a wrong emailed code shows its error and the user stays signed out`() {
        val activity = emailPinScreen("wrong.code@example.org", typed = "wrong.code@")

        // A code other than the one sent, so the backend must refuse it.
        activity.field("").type("000000")
        settle { nodes(activity.window.decorView).any { it.input() == "000000" } }
        activity.click("Continue")
        val error = activity.getString(CommonR.string.ReportMessageInvalidCredentials)
        settle { nodes(activity.window.decorView).any { it.text() == error } }

        assertTrue(nodes(activity.window.decorView).any { it.text() == error })
        // Stays signed out: the trip flow's first value is false, and no next screen was started.
        assertFalse(runBlocking { ValidTripFlowProvider(JourneyStore(graph.sdkHolder)).getValidTripFlow().first() })
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())
    }
}
