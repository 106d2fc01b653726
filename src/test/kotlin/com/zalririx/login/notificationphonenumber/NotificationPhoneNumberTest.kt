/*
 * Runs the notification phone number step of the login activity end to end through its Compose
 * screens. It types the number and proceeds to the PIN screen. There it submits a first code that
 * the test expects to be refused, then types the code the session's stub recorded for that number.
 * Screens are read by walking the window's views to their semantics trees. Typing uses the SetText
 * action of the first editable node, and proceeding clicks the node whose text is Continue. After
 * the refused code and after the accepted one, the user's record is read from the backend through
 * callBackend to see whether notificationPhone was set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.login.notificationphonenumber

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.fragment.NavHostFragment
import com.zalririx.androidkit.R
import com.zalririx.androidkit.login.ui.LoginActivity
import com.zalririx.androidkit.signup.permissions.PermissionsAcceptanceActivity
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.login.ui.notificationphonenumber.NotificationPhoneNumberPinVerificationFragment
import com.zalririx.login.ui.notificationphonenumber.NotificationPhoneNumberVerificationFragment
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
import stubs.loginIntentFromStart
import stubs.StubSession
import stubs.callBackend
import stubs.settle
import stubs.signInWithPhone

/**
 * Job 8: the login step that asks for a notification phone number sends an SMS code to the typed number; a wrong code
 * shows the error and sets nothing, the sent code sets the number at the backend and the login goes on to the permissions.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the focused field's text is laid out
class NotificationPhoneNumberTest {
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
     * Joins a node's Text entries with ", "; a node without Text gives an empty string.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    /**
     * Only editable text fields carry EditableText, so a non-null result is how the helpers tell
     * the input field from labels.
     */
    private fun SemanticsNode.input() = config.getOrNull(SemanticsProperties.EditableText)?.text

    @Test
    fun `the notification phone number gets an SMS code, a wrong code shows the error, the sent one sets the number`() {
        // Signs the session's user in before the login activity is built; the later reads of
        // v1/users/me concern this user.
        signInWithPhone(session)
        val phone = "+41791112233"
        val activity = Robolectric.buildActivity(LoginActivity::class.java, loginIntentFromStart()).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        fun current() = host.childFragmentManager.primaryNavigationFragment
        fun screen() = nodes(activity.window.decorView)
        // Takes the first editable node on screen, so each screen is expected to show a single
        // input field.
        fun type(text: String) = screen().first { it.input() != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        fun proceed() = screen().first { it.text() == "Continue" && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Waits for the nav host's start destination before the activity is asked to move on.
        settle { current() != null }

        activity.showNotificationPhoneNumberVerification()
        settle { current() is NotificationPhoneNumberVerificationFragment && screen().any { it.input() != null } }
        type(phone)
        // Waits until the field holds the whole number, so proceeding does not send an earlier
        // field state.
        settle { screen().any { it.input() == phone } }
        proceed()
        // The PIN screen counts as ready once its fragment is current and an empty input field is
        // shown; the typed number is then expected as a text on it.
        settle { current() is NotificationPhoneNumberPinVerificationFragment && screen().any { it.input() == "" } }
        assertTrue(screen().any { it.text() == phone })

        type("000000")
        settle { screen().any { it.input() == "000000" } }
        proceed()
        val error = activity.getString(AppResourceIds.string.GenericAPIError)
        // The refusal is expected to show the generic API error string, read from resources so the
        // check follows the app's locale.
        settle { screen().any { it.text() == error } }
        assertTrue(screen().any { it.text() == error })
        // After the refusal the user's record must not contain the notificationPhone key at all.
        assertFalse(callBackend("v1/users/me").asJsonObject.has("notificationPhone"))

        // lastOtpSentTo gives the code the stub recorded as sent to this number.
        type(session.stub.lastOtpSentTo(phone))
        // Waits for a six-character input that differs from the refused code, meaning the sent
        // code has replaced it in the field.
        settle { screen().any { it.input()?.length == 6 && it.input() != "000000" } }
        proceed()
        // Once true, the flag stays true across rounds, because each round consumes the started
        // intents it reads and an intent seen earlier would not come back.
        var permissions = false
        settle {
            // generateSequence keeps taking started intents until nextStartedActivity returns
            // null; any stops at the first one aimed at the permissions activity.
            permissions = permissions || generateSequence { shadowOf(activity).nextStartedActivity }
                .any { it.component?.className == PermissionsAcceptanceActivity::class.java.name }
            permissions
        }
        assertTrue(permissions)
        // The backend now returns the typed number as the user's notificationPhone.
        assertEquals(phone, callBackend("v1/users/me").asJsonObject["notificationPhone"]?.asString)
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
