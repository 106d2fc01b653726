package payment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.payment.PaymentActivity
import com.zalririx.sdk.api.oidc.IdPHint
import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import com.zalririx.sdk.api.oidc.SubjectToken
import com.zalririx.sdk.api.oidc.TokenExpiry
import com.zalririx.sdk.api.oidc.TokenValidationListener
import com.zalririx.sdk.api.services.authentication.AuthState
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession

/** Job 25: the payment screen, opened as main_nav's destination opens it, lists the signed-in user's profiles from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest {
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

    private val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun `the payment screen lists the signed-in user's profiles`() {
        val state = app.graph.sdkHolder.sdkFlow.value.getCurrentAuthState() as AuthState.Unauthorized
        val done = CountDownLatch(1)
        state.unauthorizedContext.authenticateWithOpenIdConnect(
            SubjectToken("google-id-token-payment-screen", SubjectToken.Type.ACCESS_TOKEN, IdPHint("google")),
            object : TokenValidationListener {
                override fun onValidating(subjectToken: SubjectToken) = Unit
                override fun onSuccess(tokenExpiry: TokenExpiry) = done.countDown()
                override fun onFailure(error: OpenIdConnectAuthError) = throw AssertionError(error.toString())
            },
        )
        assertTrue(done.await(10, TimeUnit.SECONDS))
        runBlocking { app.graph.payments.paymentProfilesRepository.createPaymentProfile("Private", setOf("private")) }.getOrThrow()

        val activity = Robolectric.buildActivity(PaymentActivity::class.java, Intent(app, PaymentActivity::class.java)).setup().get()

        var shown = emptyList<String>()
        for (attempt in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            shown = texts(activity.window.decorView)
            if ("Private" in shown) break
            Thread.sleep(20)
        }
        assertTrue(shown.toString(), "Private" in shown && "Work" in shown && "Add payment method" in shown)
    }
}
