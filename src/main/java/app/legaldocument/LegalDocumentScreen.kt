/*
 * Draws the legal document screen for one UI state. It has a top bar with a back action and a body
 * that switches between a web view of the document URL, an error message and a centered spinner.
 * The caller owns the state and every callback. Back presses and the error's action button both go
 * to onBackPressed. The toolbar title comes from the Data state's pageCount, used as a string
 * resource id, so the title is empty in the other states.
 */
package app.legaldocument

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.components.ErrorContent
import app.ui.theme.dimensions
import app.ui.toolbar.TopBar
import webview.ComposeWebView
import com.zalririx.legaldocument.ui.model.LegalDocumentUiState
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding

@Composable
fun LegalDocumentScreen(
    uiState: LegalDocumentUiState,
    onBackPressed: () -> Unit,
    onContentReady: (WebView) -> Unit,
    webViewClient: WebViewClient
) {
    // For Error and Loading this is null, so the title falls back to an empty string and
    // stringResource is never called with a missing id.
    val pageNo = getPageCount(uiState)
    val toolbarTitle = pageNo?.let { stringResource(it) } ?: ""
    // The same remembered scaffold state is handed to ErrorContent in the error branch.
    val scaffoldState = rememberScaffoldState()
    // Status bar insets are applied to the scaffold and navigation bar insets to the inner column,
    // so content clears both system bars.
    Scaffold(
        modifier = Modifier.statusBarsPadding()
            .background(MaterialTheme.colors.background)
            .fillMaxSize(),
        scaffoldState = scaffoldState,
        snackbarHost = LegalDocumentComposables.getSnackbarHostPreview(),
        topBar = {
            TopBar(title = toolbarTitle, onClick = onBackPressed)
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .padding(horizontal = MaterialTheme.dimensions.screenHorizontalPadding)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Loading is matched as a single value rather than by type, while Data and Error are
            // matched by type to reach their fields.
            when (uiState) {
                is LegalDocumentUiState.Data -> {
                    val url = uiState.model.url
                    ComposeWebView(
                        url = url,
                        onContentReady = onContentReady,
                        client = webViewClient
                    )
                }

                is LegalDocumentUiState.Error -> ErrorContent(
                    message = stringResource(uiState.messageResId),
                    actionText = stringResource(uiState.action),
                    scaffoldState = scaffoldState,
                    onActionClick = onBackPressed,
                )

                LegalDocumentUiState.Loading -> Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}


/**
 * The safe cast yields null for any state other than Data, so the caller skips the title lookup
 * then.
 */
private fun getPageCount(state: LegalDocumentUiState) = (state as? LegalDocumentUiState.Data)?.model?.pageCount
