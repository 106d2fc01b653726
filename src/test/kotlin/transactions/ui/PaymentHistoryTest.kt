package transactions.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.history.HistoryActivity
import com.zalririx.sdk.api.oidc.IdPHint
import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import com.zalririx.sdk.api.oidc.SubjectToken
import com.zalririx.sdk.api.oidc.TokenExpiry
import com.zalririx.sdk.api.oidc.TokenValidationListener
import com.zalririx.sdk.api.services.authentication.AuthState
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession

/** Job 20: the history's payments tab lists the signed-in user's transactions from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PaymentHistoryTest {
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

    private fun signIn() {
        val state = app.graph.sdkHolder.sdkFlow.value.getCurrentAuthState() as AuthState.Unauthorized
        val done = CountDownLatch(1)
        state.unauthorizedContext.authenticateWithOpenIdConnect(
            SubjectToken("google-id-token-payments", SubjectToken.Type.ACCESS_TOKEN, IdPHint("google")),
            object : TokenValidationListener {
                override fun onValidating(subjectToken: SubjectToken) = Unit
                override fun onSuccess(tokenExpiry: TokenExpiry) = done.countDown()
                override fun onFailure(error: OpenIdConnectAuthError) = throw AssertionError(error.toString())
            },
        )
        assertTrue(done.await(10, TimeUnit.SECONDS))
    }

    /** Calls the stand-in through the app's own backend client: a POST of [body], or a GET without one. */
    private fun call(path: String, body: String? = null): JsonElement {
        val backend = app.graph.backend
        val request = Request.Builder().url(backend.baseUrl().resolve(path)!!)
            .apply { if (body != null) post(body.toRequestBody("application/json".toMediaType())) }.build()
        backend.callFactory().newCall(request).execute().use {
            assertTrue(it.code.toString(), it.isSuccessful)
            return JsonParser.parseString(it.body!!.string())
        }
    }

    @Test
    fun `a journey's transaction shows in the payments tab`() {
        signIn()
        // Lets the SDK's own start-of-session calls finish first, so it never sees the journey's tracker open.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        val tracker = call("v2/trackers", """{"selectedStartStationId": "st-central", "communityId": "metro"}""").asJsonObject
        call("v2/trackers/${tracker["id"].asString}/checkout", "{}")
        val transactionId = call("v2/users/me/transactions").asJsonArray[0].asJsonObject["id"].asString

        val activity = Robolectric.buildActivity(HistoryActivity::class.java, Intent(app, HistoryActivity::class.java)).setup().get()
        var shown = emptyList<String>()
        for (attempt in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            shown = texts(activity.window.decorView)
            if (transactionId in shown) break
            Thread.sleep(20)
        }
        assertTrue(shown.toString(), "Payments" in shown && transactionId in shown && "Paid" in shown)
    }
}
