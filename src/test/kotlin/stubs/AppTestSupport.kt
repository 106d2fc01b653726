package stubs

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.sdk.repositories.auth.otp.OneTimePasswordTemplate
import com.zalririx.login.data.model.AuthenticationTemplateRequest
import com.zalririx.login.data.remote.AuthenticationApiClient
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.api.oidc.IdPHint
import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import com.zalririx.sdk.api.oidc.SubjectToken
import com.zalririx.sdk.api.oidc.TokenExpiry
import com.zalririx.sdk.api.oidc.TokenValidationListener
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Signs the running app in with the stand-in's SMS code for [session]'s phone, as the phone login does; gives the app's result. */
fun signInWithPhone(session: StubSession) = runBlocking {
    val template = session.client(AuthenticationApiClient::class.java)
        .getAuthenticationToken("6digit", "sms", AuthenticationTemplateRequest("device-1", session.phone, "de")).tokenTemplate
    ApplicationProvider.getApplicationContext<ZalririxApplication>().graph.main.journeyStore.authenticate(
        OneTimePasswordTemplate("device-1", template, Instant.ofEpochMilli(0)), session.stub.lastOtpSentTo(session.phone), session.phone,
    )
}

/** Signs the running app's SDK in at the stand-in's token service with a Google ID token, as the social login does. */
fun signInWithGoogle(idToken: String) {
    val graph = ApplicationProvider.getApplicationContext<ZalririxApplication>().graph
    val state = graph.sdkHolder.sdkFlow.value.getCurrentAuthState() as AuthState.Unauthorized
    val done = CountDownLatch(1)
    state.unauthorizedContext.authenticateWithOpenIdConnect(
        SubjectToken(idToken, SubjectToken.Type.ACCESS_TOKEN, IdPHint("google")),
        object : TokenValidationListener {
            override fun onValidating(subjectToken: SubjectToken) = Unit
            override fun onSuccess(tokenExpiry: TokenExpiry) = done.countDown()
            override fun onFailure(error: OpenIdConnectAuthError) = throw AssertionError(error.toString())
        },
    )
    assertTrue(done.await(10, TimeUnit.SECONDS))
}

/** The texts a view tree shows, depth first. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Runs the main looper's due work until [done] holds, for at most [rounds] rounds of 20 ms. */
fun settle(rounds: Int = 300, done: () -> Boolean) {
    repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
}
