package app.webview

import com.zalririx.androidkit.web.WebViewActivity

/** The web page screen's injector, as its Hilt-style base asks the app's graph for it. */
interface WebViewEntryPoint {
    fun injectWebViewActivity(activity: WebViewActivity)
}
