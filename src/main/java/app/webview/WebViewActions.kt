package app.webview

/** What the web page's view model asks of its screen. */
interface WebViewActions {
    fun closeWebView()
}
