/*
 * Reports whether the settings request can resolve a WebView.
 */
package web.utm

import repository.SettingsRequest

class WebViewChecker(
    private val webViewService: SettingsRequest,
) {
    fun isAvailable(): Boolean = webViewService.resolveWebView().isSuccess
}
