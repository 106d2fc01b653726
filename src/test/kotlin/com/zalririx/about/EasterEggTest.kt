package com.zalririx.about

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.zalririx.about.easteregg.ui.EasterEggActivity
import com.zalririx.about.ui.AboutActivity
import com.zalririx.android.ZalririxApplication
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession
import stubs.settle
import stubs.signInWithGoogle

/** Job 31: the about menu opens the easter egg, which shows the kilometres the user travelled this year at the stand-in. */
@RunWith(RobolectricTestRunner::class)
class EasterEggTest {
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

    private fun call(path: String, body: String? = null): JsonElement {
        val backend = app.graph.backend
        val request = Request.Builder().url(backend.baseUrl().resolve(path)!!)
            .apply { if (body != null) post(body.toRequestBody("application/json".toMediaType())) }.build()
        backend.callFactory().newCall(request).execute().use {
            assertTrue(it.code.toString(), it.isSuccessful)
            return JsonParser.parseString(it.body!!.string())
        }
    }

    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    @Test
    fun `the easter egg from the about menu shows the user's kilometres this year`() {
        signInWithGoogle("google-id-token-easteregg")
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        val tracker = call("v2/trackers", """{"selectedStartStationId": "st-central", "communityId": "metro"}""").asJsonObject
        call("v2/trackers/${tracker["id"].asString}/events", """[{"type": "position", "latitude": 47.3667, "longitude": 8.5450}]""")
        call("v2/trackers/${tracker["id"].asString}/checkout", "{}")
        val kms = call("v1/users/me/stats").asJsonObject["travelledKmsThisYear"].asDouble
        assertTrue(kms > 0)

        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val root = composeRoot(about.window.decorView)!!
        val title = about.getString(com.zalririx.common.resources.R.string.EasterEggTitle)
        val row = nodes(root.semanticsOwner.rootSemanticsNode).first { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == title }
        }
        row.config[SemanticsActions.OnClick].action!!.invoke()
        val intent = shadowOf(about).nextStartedActivity
        assertEquals(EasterEggActivity::class.java.name, intent.component!!.className)

        val easterEgg = Robolectric.buildActivity(EasterEggActivity::class.java, intent).setup().get()
        val webView = easterEgg.findViewById<WebView>(R.id.easterEggWebView)
        settle { shadowOf(webView).lastLoadData != null }
        val shown = shadowOf(webView).lastLoadData.data
        assertTrue(shown, String.format(Locale.ENGLISH, "%.1f km", kms) in shown)
    }
}
