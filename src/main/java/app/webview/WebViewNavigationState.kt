package app.webview

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalririx.common.ui.model.Visibility

/**
 * The web view's client: the progress bar shows while a page loads, the page shows once loaded, the toolbar
 * gets the page's title; a tapped link opens in the same view as [onLinkClicked] gives it back.
 */
class WebViewNavigationState(private val onLinkClicked: (Uri) -> Uri) : WebViewClient() {
    private val progressState = MutableLiveData(View.GONE)
    private val toolbarState = MutableLiveData<String?>()
    private val visibilityState = MutableLiveData(Visibility.VISIBLE)

    /** The progress bar's View visibility. */
    val progress: LiveData<Int> = progressState

    /** The loaded page's title. */
    val toolbar: LiveData<String?> = toolbarState

    /** Whether the page shows. */
    val visibility: LiveData<Visibility> = visibilityState

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        progressState.value = View.VISIBLE
        visibilityState.value = Visibility.GONE
    }

    override fun onPageFinished(view: WebView, url: String?) {
        progressState.value = View.GONE
        visibilityState.value = Visibility.VISIBLE
        toolbarState.value = view.title
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        view.loadUrl(onLinkClicked(request.url).toString())
        return true
    }
}
