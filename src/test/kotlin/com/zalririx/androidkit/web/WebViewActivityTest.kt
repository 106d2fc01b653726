package com.zalririx.androidkit.web

import android.content.Intent
import android.os.Looper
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
    @Test
    fun `the web page screen loads the address it is opened with under its title`() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), WebViewActivity::class.java)
            .putExtra("url", "https://transit.example/information").putExtra("title", "Information")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = activity.findViewById<WebView>(com.zalririx.android.R.id.webView)
        assertEquals("https://transit.example/information", shadowOf(webView).lastLoadedUrl)
        assertEquals("Information", activity.findViewById<Toolbar>(com.zalririx.common.R.id.toolbar)!!.title)
    }
}
