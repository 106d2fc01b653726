/*
 * Signs in with Google, records a journey and reads this year's kilometres from the backend. It
 * then finds the About screen's Compose row titled EasterEggTitle, clicks it and starts
 * EasterEggActivity from the recorded intent. The test passes when the activity's WebView page
 * contains those kilometres with one decimal and " km". composeRoot and nodes search the view
 * hierarchy and then the semantics tree.
 */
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
import com.zalririx.about.easteregg.ui.EasterEggActivity
import com.zalririx.about.ui.AboutActivity
import com.zalririx.android.ZalririxApplication
import java.util.Locale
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
import stubs.callBackend
import stubs.makeJourney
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

    /**
     * Depth-first search that returns the first ViewRootForTest found, or null when the whole
     * subtree holds none.
     */
    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Pre-order flattening: the node itself, then each child's subtree in order.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    @Test
    fun `the easter egg from the about menu shows the user's kilometres this year`() {
        signInWithGoogle("google-id-token-easteregg")
        makeJourney()
        val kms = callBackend("v1/users/me/stats").asJsonObject["travelledKmsThisYear"].asDouble
        // Requiring more than zero keeps the final check from passing on a page that shows no
        // distance.
        assertTrue(kms > 0)

        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val root = composeRoot(about.window.decorView)!!
        val title = about.getString(com.zalririx.common.resources.R.string.EasterEggTitle)
        // first throws if no node's Text list holds an entry equal to the title; orEmpty covers
        // nodes that have no text at all.
        val row = nodes(root.semanticsOwner.rootSemanticsNode).first { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == title }
        }
        // Calls the row's click action directly rather than sending touch events.
        row.config[SemanticsActions.OnClick].action!!.invoke()
        // Robolectric records started activities instead of launching them, so the intent is
        // fetched here and used below to build the activity by hand.
        val intent = shadowOf(about).nextStartedActivity
        assertEquals(EasterEggActivity::class.java.name, intent.component!!.className)

        val easterEgg = Robolectric.buildActivity(EasterEggActivity::class.java, intent).setup().get()
        val webView = easterEgg.findViewById<WebView>(R.id.easterEggWebView)
        // The page may be loaded after setup returns, so the test waits until the WebView has
        // received data.
        settle { shadowOf(webView).lastLoadData != null }
        val shown = shadowOf(webView).lastLoadData.data
        // Locale.ENGLISH fixes the decimal point, so 12.345 km becomes "12.3 km" on any device
        // locale. The page itself is the failure message.
        assertTrue(shown, String.format(Locale.ENGLISH, "%.1f km", kms) in shown)
    }
}
