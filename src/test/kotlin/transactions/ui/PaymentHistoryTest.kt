package transactions.ui

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.history.HistoryActivity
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
import stubs.signInWithGoogle
import stubs.texts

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

    private fun signIn() {
        signInWithGoogle("google-id-token-payments")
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
