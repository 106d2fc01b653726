package repository

/** Resolves the device's WebView (web.utm.WebViewChecker reads a failure as no WebView). */
interface SettingsRequest {
    fun resolveWebView(): Result<Any>
}
