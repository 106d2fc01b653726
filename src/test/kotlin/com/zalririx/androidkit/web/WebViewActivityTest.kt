/*
 * Checks the web page screen. It loads the url extra and shows the title extra on its toolbar. Its
 * WebViewClient reloads links to the app's own site with UTM query parameters and loads links to
 * other sites unchanged. open() builds the activity with both extras and idles the main looper so
 * the first load is recorded. tap() fakes a request so that shouldOverrideUrlLoading can be called
 * directly.
 */
package com.zalririx.androidkit.web

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 31: a web page, opened as the main graph's information action opens it (its address and title as extras). */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private fun open(url: String): WebViewActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), WebViewActivity::class.java)
            .putExtra("url", url).putExtra("title", "Information")
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun WebViewActivity.webView() = findViewById<WebView>(com.zalririx.android.R.id.webView)!!

    /**
     * Only getUrl carries test data. The other answers describe a plain user tap on a link in the
     * main frame: a GET request with a gesture, no redirect and no headers.
     */
    private fun tap(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun `the web page screen loads the address it is opened with under its title`() {
        val activity = open("https://transit.example/information")
        assertEquals("https://transit.example/information", shadowOf(activity.webView()).lastLoadedUrl)
        assertEquals("Information", activity.findViewById<Toolbar>(com.zalririx.common.R.id.toolbar)!!.title)
    }

    @Test
    fun `a link to the app's own site opens with the app's UTM values, another site's as it is`() {
        val webView = open("https://transit.example/information").webView()
        val client = shadowOf(webView).webViewClient
        client.shouldOverrideUrlLoading(webView, tap("https://www.exampletransit.example/faq"))
        // The path /faq had no query, so the UTM values become the whole query string, starting
        // with a question mark.
        assertEquals(
            "https://www.exampletransit.example/faq?utm_source=app&utm_medium=android&utm_campaign=app&utm_content=experiment_description",
            shadowOf(webView).lastLoadedUrl,
        )
        // lastLoadedUrl now matching the given address shows the client loaded the other site
        // exactly as given, with nothing appended.
        client.shouldOverrideUrlLoading(webView, tap("https://other.example/page"))
        assertEquals("https://other.example/page", shadowOf(webView).lastLoadedUrl)
    }
}
