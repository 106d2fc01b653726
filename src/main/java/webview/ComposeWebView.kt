/*
 * Hosts an Android WebView in Compose that fills its parent, uses the given client and loads the
 * url.
 */
package webview

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun ComposeWebView(
    url: String, onContentReady: (WebView) -> Unit,  modifier: Modifier = Modifier, client: WebViewClient = WebViewClient()
) {
    // The factory runs once per view, and update runs after it and on later recompositions that
    // rerun it, calling loadUrl each time.
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // A new default client is built per call, but only the one present when the view
                // is created is installed.
                webViewClient = client
                // The callback runs once, at creation, before update loads the url, so it can set
                // up the view first.
                onContentReady(this)
            }
        },
        modifier = modifier,
        update = { webView -> webView.loadUrl(url) },
    )
}
