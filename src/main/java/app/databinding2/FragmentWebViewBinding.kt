/*
 * Drives fragment_webview from a WebViewViewModel. executeBindings registers four LiveData values
 * as local fields 0 to 3, so any change calls onFieldChange, marks the binding dirty and schedules
 * another pass. That pass copies the visibilities and loads a new address. Setting viewModel
 * installs the model's web view client, wires the next button and requests a pass.
 */
package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ProgressBar
import androidx.databinding.ViewDataBinding
import app.webview.WebViewViewModel
import com.zalririx.android.R

/** Binding of fragment_webview: the web view loads the view model's address through its client; the progress bar and the next button follow the view model. */
class FragmentWebViewBinding(root: View) : ViewDataBinding(null, root, 4) {
    val webView: WebView = root.findViewById(R.id.webView)!!
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)!!
    val nextButton: Button = root.findViewById(R.id.nextButton)!!
    /**
     * The last address handed to loadUrl, so that later passes load only an address that has
     * changed.
     */
    private var loadedUrl: String? = null
    private var dirty = true

    init {
        setRootTag(root)
    }

    var viewModel: WebViewViewModel? = null
        set(value) {
            field = value
            // A null model leaves the previous web view client in place.
            value?.let { webView.webViewClient = it.visibilityState }
            // The listener reads the field at tap time, so it calls closeWebView on whichever
            // model is set then, or does nothing when none is.
            nextButton.setOnClickListener { field?.closeWebView() }
            invalidateAll()
        }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun executeBindings() {
        dirty = false
        val model = viewModel ?: return
        updateLiveDataRegistration(0, model.urlLiveData)
        updateLiveDataRegistration(1, model.progressLiveData)
        updateLiveDataRegistration(2, model.visibilityLiveData)
        updateLiveDataRegistration(3, model.nextButtonVisibility)
        // Each value is a View visibility constant applied as it is; a null value leaves that view
        // as it was.
        model.progressLiveData.value?.let { progressBar.visibility = it }
        model.visibilityLiveData.value?.let { webView.visibility = it }
        model.nextButtonVisibility.value?.let { nextButton.visibility = it }
        val url = model.urlLiveData.value
        // Example: a progress update triggers a pass with the same address, so the page is not
        // reloaded. Only a different, non-null address calls loadUrl.
        if (url != null && url != loadedUrl) {
            loadedUrl = url
            webView.loadUrl(url)
        }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentWebViewBinding(inflater.inflate(R.layout.fragment_webview, parent, attachToParent))
    }
}
