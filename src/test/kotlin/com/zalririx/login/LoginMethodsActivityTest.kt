/*
 * Opens LoginMethodsActivity with a fresh StubSession per test, polls its LoginMethodsViewModel
 * until it leaves Loading and expects Error. It then reads the texts of the Compose semantics tree
 * under the content view to check the error message, the retry button and the title, in that
 * order.
 */
package com.zalririx.login

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.login.ui.LoginMethodsViewModel
import com.zalririx.login.ui.methods.LoginMethodsActivity
import com.zalririx.login.ui.model.LoginMethodsUiState
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession

@RunWith(RobolectricTestRunner::class)
class LoginMethodsActivityTest {
    private val session = StubSession()

    @After
    fun stop() = session.stop()

    @Test
    fun `the login methods screen loads through the app graph and, refused by the backend, shows the error and a retry`() {
        val activity = Robolectric.buildActivity(LoginMethodsActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[LoginMethodsViewModel::class.java]

        // The graph's client does not sign requests yet, so the stand-in answers 401.
        var state: LoginMethodsUiState = viewModel.uiState.value
        // return@repeat only ends the current round: after Loading ends, the remaining rounds
        // still idle the looper and reread the state, but skip the sleep, so state holds the last
        // value read.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            state = viewModel.uiState.value
            if (state !is LoginMethodsUiState.Loading) return@repeat
            Thread.sleep(20)
        }
        assertTrue("$state", state is LoginMethodsUiState.Error)
        shadowOf(Looper.getMainLooper()).idle()
        // The Compose host is the first child of the content view's first child; the cast fails if
        // the layout nests any other way.
        val root = activity.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as android.view.ViewGroup
        val owner = (root.getChildAt(0) as androidx.compose.ui.platform.ViewRootForTest).semanticsOwner
        // getAllSemanticsNodes(true) reads the merged tree; every Text of each node is flattened
        // in node order, so the expected list is compared in order.
        val texts = owner.getAllSemanticsNodes(true).flatMap { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        assertEquals(listOf("Something went wrong. Please try again.", "Try again", "Login and security"), texts)
    }
}
