/*
 * Drives the SwissPass linking flow under Robolectric against one stub backend session shared by
 * the whole class, and checks two behaviours of the SwissPass login SDK directly. openSwissPass
 * signs in with a Google ID token and starts the settings screen with the SwissPass-create
 * destination. It then takes the activity that settings starts and builds it as the PassActivity,
 * because Robolectric does not launch started activities on its own. The two UI tests differ in
 * the ID token they pass and in whether an account was added to SwissPassSignInStub first. Each
 * test checks its result in the rendered texts and in the backend's passes endpoint.
 */
package pass

import android.content.Intent
import android.util.Base64
import ch.sbb.auth.Environment
import ch.sbb.auth.IdToken
import ch.sbb.auth.SwissPassLoginClient
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.settings.SettingsActivity
import com.zalririx.pass.R
import com.zalririx.pass.ui.PassActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession
import stubs.SwissPassSignInStub
import stubs.callBackend
import stubs.settle
import stubs.signInWithGoogle
import stubs.texts

/** Linking a SwissPass (job 23): the ticket tab's SwissPass entry opens the pass screen on the SwissPass tariff, which signs in first. */
@RunWith(RobolectricTestRunner::class)
class SwissPassLinkTest {
    /**
     * The session is created once before the first test and stopped after the last one, so every
     * test here works against the same backend state.
     */
    companion object {
        private lateinit var session: StubSession

        @BeforeClass @JvmStatic
        fun start() {
            session = StubSession()
        }

        @AfterClass @JvmStatic
        fun stop() = session.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()

    /**
     * Runs after every test, so an account added in one test is not offered to the sign-in of the
     * next.
     */
    @After
    fun forgetAccounts() = SwissPassSignInStub.clear()

    /** The pass screen that the settings open for the travel screen's SwissPass pop-over: the ticket tab's SwissPass entry. */
    private fun openSwissPass(idToken: String): PassActivity {
        signInWithGoogle(idToken)
        // The settings screen gets its destination as a code extra and answers by starting another
        // activity rather than showing the pass screen itself.
        val intent = Intent(app, SettingsActivity::class.java)
            .putExtra(SettingsActivity.KEY_DESTINATION, SettingsActivity.Destination.SWISS_PASS_CREATE.code)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        // Polls until settings has queued an activity start; peek leaves the intent queued for the
        // next line.
        settle { shadowOf(settings).peekNextStartedActivity() != null }
        // nextStartedActivity takes the queued intent, and the pass screen is built from exactly
        // what settings asked for.
        return Robolectric.buildActivity(PassActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
    }

    @Test
    fun `a SwissPass linked through the sign-in is stored at the stand-in and shown`() {
        SwissPassSignInStub.addAccount("123-456-789-0")
        val activity = openSwissPass("google-id-token-swisspass")
        // The pass screen must have navigated to the SwissPass fragment, so the intent from
        // settings selected the SwissPass tariff.
        assertEquals(R.id.swissPassFragment, activity.navController.currentDestination?.id)
        val root = activity.window.decorView
        settle { texts(root).contains("Your SwissPass was linked") }

        assertTrue(texts(root).contains("Your SwissPass was linked"))
        // Only the digits are compared, so the check holds however the screen groups the number:
        // "123-456-789-0" filtered gives "1234567890".
        assertTrue(texts(root).any { it.filter(Char::isDigit) == "1234567890" })
        // The backend holds the pass with the number in its dashed form.
        assertTrue(callBackend("v1/users/me/passes").toString().contains("123-456-789-0"))
    }

    @Test
    fun `a failed SwissPass sign-in shows its error and stores no pass`() {
        val activity = openSwissPass("google-id-token-swisspass-failed")
        val error = activity.findViewById<android.view.View>(R.id.container_swiss_pass_error)!!
        settle { error.isShown }

        assertTrue(error.isShown)
        assertTrue(texts(error).contains("SwissPass sign-in failed"))
        // After the failed sign-in, the passes array at the backend is empty.
        assertEquals(0, callBackend("v1/users/me/passes").asJsonArray.size())
    }

    /** The login SDK's ID token check: the audience must be this client, not another client whose id holds this one's. */
    @Test
    fun `an ID token issued to another client whose id contains this client's id is refused`() {
        // Header and payload are encoded as base64url without padding or line breaks, the form
        // that JSON Web Token segments use.
        val encode = { json: String -> Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) }
        // exp is in seconds and lies ten minutes ahead, so expiry plays no part in either result.
        val expiry = System.currentTimeMillis() / 1000 + 600
        fun isAccepted(audience: String): Boolean {
            // The test expects a token with a placeholder signature to pass, so only the header
            // and the claims decide here.
            val token = encode("""{"alg":"RS256"}""") + "." +
                encode("""{"iss":"https://login.example","aud":"$audience","exp":$expiry}""") + ".signature"
            return IdToken.validate(IdToken.parsePayload(token)!!, IdToken.parseHeader(token)!!, "app-client", "https://login.example")
        }

        assertTrue(isAccepted("app-client"))
        // "other-app-client" contains "app-client", so only an exact audience match refuses it
        // where a substring check would accept it.
        assertFalse(isAccepted("other-app-client"))
    }

    /** The login SDK's public constructor on a fresh install, before create2 saved settings, refuses as it declares. */
    @Test
    fun `the login client made before any settings were saved refuses with an InstantiationException`() {
        // No settings were saved in this fresh test application, so the constructor throws instead
        // of returning a client.
        assertThrows(InstantiationException::class.java) { SwissPassLoginClient(app, Environment.PRODUCTION) }
    }
}
