/*
 * Shows the code entry form and turns the view model's navigation states into the matching
 * callback. The screen collects uiState with lifecycle awareness, and one state object drives
 * everything: the effect below reacts to the four Navigate states, while the field, the error text
 * and the button read the same state on each recomposition. Typing goes to updatePin and the
 * button to submitPin, so the view model holds the PIN and decides when it may be sent.
 */
package pinverification

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.login.pin.EmailPinVerificationViewModel
import com.zalririx.common.resources.R
import com.zalririx.login.ui.model.EmailPinVerificationUiState

/** The code sent by email: entered, verified, and the next screen the view model names. */
@Composable
internal fun PinVerificationScreen(
    onNavigateToRegistration: () -> Unit,
    onNavigateToCommunitySelection: () -> Unit,
    onNavigateToPermissions: () -> Unit,
    onNavigateToEmailConnectionResult: () -> Unit,
    viewModel: EmailPinVerificationViewModel = viewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on the state itself, so the effect runs again only when a state unequal to the last
    // one arrives; each navigation callback therefore fires once per distinct navigation state,
    // not on every recomposition.
    LaunchedEffect(state) {
        when (state) {
            is EmailPinVerificationUiState.NavigateToRegistration -> onNavigateToRegistration()
            is EmailPinVerificationUiState.NavigateToCommunitySelection -> onNavigateToCommunitySelection()
            is EmailPinVerificationUiState.NavigateToMainPermissions -> onNavigateToPermissions()
            is EmailPinVerificationUiState.NavigateToEmailConnectionResult -> onNavigateToEmailConnectionResult()
            else -> Unit
        }
    }
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        // Shows the email from the view model's navigation arguments, above the code field.
        Text(viewModel.navArgs.email)
        OutlinedTextField(
            value = state.pinNumber,
            onValueChange = viewModel::updatePin,
            label = { Text(stringResource(R.string.OTPInputLabel)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        (state as? EmailPinVerificationUiState.Error)?.let { Text(stringResource(it.errorMessage), color = MaterialTheme.colors.error) }
        // The button stays disabled while loading, so a second submit cannot start during
        // verification; for that time the progress indicator takes the place of the label.
        Button(onClick = viewModel::submitPin, enabled = state.isButtonEnabled && !state.isLoading, modifier = Modifier.fillMaxWidth()) {
            if (state.isLoading) CircularProgressIndicator() else Text(stringResource(R.string.GenericContinue))
        }
    }
}
