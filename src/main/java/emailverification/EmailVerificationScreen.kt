/*
 * Renders the email form from the view model's state flow. Typing and the continue tap go back to
 * the view model. A NavigateToPinCode state becomes a one-shot call to the host's navigation
 * callback, and the screen then hands that event back with onEventHandled. The legal-document
 * links go straight to the host's callbacks. The sign-up explanation link depends on the view
 * model's connectEmail flag.
 */
package emailverification

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalririx.common.domain.model.AuthenticationTokenTemplate
import com.zalririx.common.resources.R
import com.zalririx.login.ui.model.EmailVerificationUiState

/** The email entry: the address, continue, the legal documents and, at sign-up, the limited-seats explanation. */
@Composable
internal fun EmailVerificationScreen(
    onGtcClicked: () -> Unit,
    onPpClicked: () -> Unit,
    onSolraLinClicked: () -> Unit,
    onPinConfirmationClicked: (String, AuthenticationTokenTemplate) -> Unit,
    viewModel: EmailVerificationViewModel = viewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED; each new state recomposes the
    // screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The effect restarts on every state change; any state other than NavigateToPinCode returns at
    // once.
    LaunchedEffect(state) {
        val navigation = state as? EmailVerificationUiState.NavigateToPinCode ?: return@LaunchedEffect
        onPinConfirmationClicked(navigation.userEmail, navigation.tokenTemplate)
        // Must follow the callback: it swaps NavigateToPinCode for Data, so the relaunched effect
        // finds no navigation and the user is not sent to the pin screen twice.
        viewModel.onEventHandled()
    }
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        // Each keystroke goes to onEmailChanged, which rebuilds Data and so clears the format hint
        // and any Error message.
        OutlinedTextField(
            value = state.userEmail,
            onValueChange = viewModel::onEmailChanged,
            label = { Text(stringResource(R.string.EmailAuthenticationInputLabel)) },
            isError = state.showInvalidEmailErrorHint,
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        if (state.showInvalidEmailErrorHint) {
            Text(stringResource(R.string.EmailWrongFormat), color = MaterialTheme.colors.error)
        }
        (state as? EmailVerificationUiState.Error)?.let { Text(stringResource(it.errorMessage), color = MaterialTheme.colors.error) }
        // Stays disabled while a request runs, so a second tap cannot start a second request. An
        // Error state keeps the button enabled and its message shown until the next edit or tap.
        Button(onClick = viewModel::onContinueClicked, enabled = state.isContinueEnabled && !state.isLoading, modifier = Modifier.fillMaxWidth()) {
            if (state.isLoading) CircularProgressIndicator() else Text(stringResource(R.string.GenericContinue))
        }
        Row {
            TextButton(onClick = onGtcClicked) { Text(stringResource(R.string.GenericGTCs)) }
            TextButton(onClick = onPpClicked) { Text(stringResource(R.string.GenericPrivacyPolicy)) }
        }
        // The sign-up explanation is hidden when the screen connects an email to a signed-in user.
        if (!viewModel.connectEmail) {
            TextButton(onClick = onSolraLinClicked) { Text(stringResource(R.string.SolraLinSignUpExplanationHeader)) }
        }
    }
}
