/*
 * Holds the state bound to the web view screen: the URL to load, the next button's visibility and
 * the progress, toolbar and visibility values exposed by WebViewNavigationState. Links opened in
 * the page come back through onWebViewLinkClicked, which adds UTM parameters and maps the result
 * to a Uri. Closing is delegated to webViewActions, which the fragment assigns.
 */
package app.webview

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.prefs.KeyValueStore
import com.zalririx.common.domain.model.web.ExternalUrl
import com.zalririx.common.domain.model.web.ZalririxUtmValue
import com.zalririx.common.ui.model.Visibility
import kotlinx.coroutines.launch
import logging.Logger2
import web.mapper.ExternalUrlUtmMapper
import web.utm.UtmUrlBuilder

class WebViewViewModel constructor(
    private val addZalririxUtmParameters: UtmUrlBuilder,
    private val externalUrlUtmParametersMapper: ExternalUrlUtmMapper,
    private val preferencesRepository: KeyValueStore
) : ViewModel() {

    val urlLiveData = MutableLiveData<String?>()
    /**
     * Receives onWebViewLinkClicked as a function reference and supplies the progress, toolbar and
     * visibility values below.
     */
    val visibilityState = WebViewNavigationState(::onWebViewLinkClicked)
    val progressLiveData = visibilityState.progress
    val toolbarLiveData = visibilityState.toolbar
    val visibilityLiveData = visibilityState.visibility.map(::visibilityToInt)
    val nextButtonVisibility = MutableLiveData(View.VISIBLE)

    /**
     * closeWebView throws UninitializedPropertyAccessException if it runs before this is assigned.
     */
    lateinit var webViewActions: WebViewActions

    private fun onWebViewLinkClicked(uri: Uri): Uri {
        return try {
            val url = uri.toString()
            val externalUrl = ExternalUrl(url)
            // The experiment-description UTM content value is added to externalUrl.url, and the
            // mapper turns that string into the returned Uri.
            addZalririxUtmParameters.withUtm(externalUrl.url, ZalririxUtmValue.UTM_CONTENT_VALUE_EXPERIMENT_DESCRIPTION).let {
                externalUrlUtmParametersMapper.map(it)
            }
        } catch (e: AssertionError) {
            Logger2.error(e, "onWebViewLinkClicked AssertionError")
            uri
        } catch (e: UnsupportedOperationException) {
            Logger2.error(e, "onWebViewLinkClicked UnsupportedOperationException")
            uri
        }
    }

    private fun visibilityToInt(visibility: Visibility) = visibility.toIntFlag()

    fun closeWebView() {
        webViewActions.closeWebView()
    }

    fun checkFromLogin() {
        viewModelScope.launch {
            // The write is launched, not awaited, so the caller continues before it completes.
            preferencesRepository.setBoolean("from_login", false)
        }
    }

    fun showUrl(url: String, showNextButton: Boolean) {
        // Setting value directly requires the main thread, so showUrl must be called there.
        urlLiveData.value = url
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        val visibility = if (showNextButton) View.VISIBLE else View.GONE
        nextButtonVisibility.value = visibility
    }

    companion object {

        /**
         * Built once, when the companion object is first used.
         */
        val VIEW_INTENT = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://wethegeek.com/how-to-enable-disable-android-system-webview/")
        )
    }
}
