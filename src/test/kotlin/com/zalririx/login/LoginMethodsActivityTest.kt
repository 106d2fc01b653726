package com.zalririx.login

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.login.ui.LoginMethodsViewModel
import com.zalririx.login.ui.methods.LoginMethodsActivity
import com.zalririx.login.ui.model.LoginMethodsUiState
import org.junit.After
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
    fun `the login methods screen loads through the app graph and, refused by the backend, shows the error`() {
        val activity = Robolectric.buildActivity(LoginMethodsActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[LoginMethodsViewModel::class.java]

        // The graph's client does not sign requests yet, so the stand-in answers 401.
        var state: LoginMethodsUiState = viewModel.uiState.value
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            state = viewModel.uiState.value
            if (state !is LoginMethodsUiState.Loading) return@repeat
            Thread.sleep(20)
        }
        assertTrue("$state", state is LoginMethodsUiState.Error)
    }
}
