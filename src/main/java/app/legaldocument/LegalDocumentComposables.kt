/*
 * Supplies composable factories for the legal document screen: a snackbar host that wraps each
 * message in AppSnackbar, and an error-state rendering of the screen.
 */
package app.legaldocument

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import app.errors.GenericApiErrorDisplay
import app.designsystem.AppSnackbar
import com.zalririx.legaldocument.ui.model.LegalDocumentUiState

object LegalDocumentComposables {

    fun getDataPreview(): @Composable (SnackbarData) -> Unit = { data ->
        AppSnackbar(data)
    }

    /**
     * Each snackbar this host shows is drawn by the lambda from getDataPreview.
     */
    fun getSnackbarHostPreview(): @Composable (SnackbarHostState) -> Unit = { snackbarHostState ->
        SnackbarHost(hostState = snackbarHostState, snackbar = getDataPreview())
    }

    private fun onBackPressedNoOp() = Unit

    private fun onContentReadyNoOp(it: WebView) = Unit


    /**
     * Renders the screen in its error state with no-op callbacks and a default WebViewClient, so
     * the back and retry actions do nothing here.
     */
    private fun errorPreview(): @Composable () -> Unit = {
        LegalDocumentScreen(
            LegalDocumentUiState.Error(GenericApiErrorDisplay()),
            onBackPressed = ::onBackPressedNoOp,
            onContentReady = ::onContentReadyNoOp,
            webViewClient = WebViewClient()
        )
    }
}
