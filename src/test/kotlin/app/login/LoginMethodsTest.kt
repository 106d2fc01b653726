/*
 * Drives the login-methods repository against a signed-in stub session through real API clients.
 * An email is connected with the code the stub recorded as sent to it. A view model built on the
 * same repository is then polled until it publishes data showing that email and the session's
 * phone. Selecting the email item in the view model disconnects it, and a second poll waits for
 * the state that shows it unconnected. A fresh session is created for each test instance and
 * stopped after each test.
 */
package app.login

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.authentication.LoginMethodMapper
import app.authentication.LoginMethodsRepositoryImpl
import app.defaults.DefaultSettings
import app.login.ui.LoginMethodsUiModelFactory
import app.login.ui.LoginMethodsViewModel
import com.google.gson.Gson
import com.zalririx.login.data.remote.LoginMethodsApiClient
import com.zalririx.login.ui.model.LoginMethodsUiState
import kotlinx.coroutines.runBlocking
import network.error.NetworkErrorMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession

@RunWith(RobolectricTestRunner::class)
class LoginMethodsTest {
    /**
     * Field initializers run in order, so the signed-in session must be declared before the
     * repository below, which asks it for an API client while the instance is built.
     */
    private val session = StubSession().signIn()

    @After
    fun stop() = session.stop()

    private val repository = LoginMethodsRepositoryImpl(
        session.client(LoginMethodsApiClient::class.java), LoginMethodMapper(), DefaultSettings(), NetworkErrorMapper(Gson()),
    )

    @Test
    fun `connecting an email with the mailed code adds it to the login methods, a wrong code does not, disconnecting removes it`() {
        val email = "rider@example.org"
        val template = runBlocking { repository.requestEmailOtp(email) }.getOrThrow()
        // A wrong code comes back as a failed Result rather than a thrown exception, and the same
        // template is then reused with the right code, so a failed attempt leaves it usable.
        assertTrue(runBlocking { repository.connectEmail(template, "x") }.isFailure)
        runBlocking { repository.connectEmail(template, session.stub.lastOtpSentTo(email)) }.getOrThrow()

        val viewModel = LoginMethodsViewModel(repository, LoginMethodsUiModelFactory(ApplicationProvider.getApplicationContext<android.app.Application>().resources))
        val data = awaitData(viewModel)
        val emailItem = data.loginMethods.loginMethodsItem.single { it.primaryText == "Email" }
        assertEquals(email, emailItem.secondaryText)
        assertTrue(emailItem.isConnected)
        // The double bang makes the test fail at once if the mobile number item is missing,
        // instead of comparing against null.
        assertEquals(session.phone, data.loginMethods.mobileNumberItem!!.primaryText)

        viewModel.onLoginMethodSelected(emailItem.id)
        // The first Data after the selection may still show the email as connected, so the
        // predicate keeps polling until the email item reports it is not connected.
        val after = awaitData(viewModel) { item -> !item.loginMethods.loginMethodsItem.single { it.primaryText == "Email" }.isConnected }
        assertEquals(null, after.loginMethods.loginMethodsItem.single { it.primaryText == "Email" }.secondaryText)
    }

    /**
     * Polls up to 200 rounds. Each round idles the main looper so posted work runs, returns the
     * current Data if done accepts it, and otherwise sleeps 20 ms for background work. That gives
     * about 4 seconds before it fails with the last state. The default predicate accepts the first
     * Data seen.
     */
    private fun awaitData(viewModel: LoginMethodsViewModel, done: (LoginMethodsUiState.Data) -> Boolean = { true }): LoginMethodsUiState.Data {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            (viewModel.uiState.value as? LoginMethodsUiState.Data)?.takeIf(done)?.let { return it }
            Thread.sleep(20)
        }
        error("no data: ${viewModel.uiState.value}")
    }
}
