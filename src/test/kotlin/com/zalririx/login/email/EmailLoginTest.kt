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
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.lab.JourneyStore
import app.lab.ValidTripFlowProvider
import app.login.pin.EmailPinVerificationViewModel
import com.zalririx.android.ZalririxApplication
import com.zalririx.login.ui.email.EmailConnectionActivity
import com.zalririx.login.ui.model.EmailPinVerificationUiState
import com.zalririx.login.ui.model.EmailVerificationUiState
import emailverification.EmailVerificationViewModel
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import stubs.StubSession
import stubs.settle
import stubs.signInWithPhone

/** Job 5: connecting an email from the login methods, and signing in with an emailed code. */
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
    fun `an emailed code signs a new user in, a wrong one does not, without a community the user picks one`() {
        val email = "new.rider@example.org"
        graph.savedStateHandle = SavedStateHandle()
        val emailScreen = graph.getHiltViewModelMap().getValue(EmailVerificationViewModel::class.java).get() as EmailVerificationViewModel
        emailScreen.onEmailChanged("new.rider")
        emailScreen.onContinueClicked()
        assertTrue(emailScreen.uiState.value.showInvalidEmailErrorHint)
        emailScreen.onEmailChanged(email)
        emailScreen.onContinueClicked()
        settle { emailScreen.uiState.value is EmailVerificationUiState.NavigateToPinCode }
        val template = (emailScreen.uiState.value as EmailVerificationUiState.NavigateToPinCode).tokenTemplate

        graph.savedStateHandle = SavedStateHandle(mapOf("email" to email, "tokenTemplate" to template.value))
        val viewModel = graph.getHiltViewModelMap().getValue(EmailPinVerificationViewModel::class.java).get() as EmailPinVerificationViewModel
        val signedIn = ValidTripFlowProvider(JourneyStore(graph.sdkHolder))

        viewModel.updatePin("000000")
        viewModel.submitPin()
        settle { viewModel.uiState.value is EmailPinVerificationUiState.Error }
        assertTrue("${viewModel.uiState.value}", viewModel.uiState.value is EmailPinVerificationUiState.Error)
        assertFalse(runBlocking { signedIn.getValidTripFlow().first() })

        viewModel.updatePin(session.stub.lastOtpSentTo(email))
        viewModel.submitPin()
        settle { viewModel.uiState.value is EmailPinVerificationUiState.NavigateToCommunitySelection }
        assertTrue("${viewModel.uiState.value}", viewModel.uiState.value is EmailPinVerificationUiState.NavigateToCommunitySelection)
        assertTrue(runBlocking { signedIn.getValidTripFlow().first() })
    }
}
