/*
 * Compose screen for entering a notification phone number. It collects the view model's state and
 * hands the two navigation states to caller-supplied callbacks, then calls refreshValidation.
 * Every other state renders the entry form. An Error state also adds a snackbar on top of the
 * form. A separate back-press handler keeps a callback registered with the activity's back
 * dispatcher for as long as it stays in composition.
 */
package app.login.notificationphonenumber

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalririx.common.domain.model.AuthenticationTokenTemplate
import com.zalririx.login.ui.model.NotificationPhoneNumberVerificationUiState
import app.ui.snackbar.ErrorSnackbar
import app.ui.theme.spacing

/**
 * The dispatcher defaults to the nearest owner's dispatcher. When it is null, no callback is
 * registered and back presses are not intercepted.
 */
@Composable
fun BackPressHandler(
    onBackPressedDispatcher: OnBackPressedDispatcher? = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher,
    onBackPressed: () -> Unit,
) {
    // Holds the latest lambda, so the remembered callback calls the current one after
    // recomposition without being rebuilt.
    val currentOnBackPressed by rememberUpdatedState(onBackPressed)

    val backCallback =
        remember {
            // Created enabled, so it takes every back press while it is registered.
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    currentOnBackPressed()
                }
            }
        }

    // Re-runs when the dispatcher changes. The old registration is disposed before the callback is
    // added to the new dispatcher.
    DisposableEffect(key1 = onBackPressedDispatcher) {
        onBackPressedDispatcher?.addCallback(backCallback)

        onDispose {
            // Unregisters when the screen leaves composition, so back presses go back to the
            // dispatcher's other handlers.
            backCallback.remove()
        }
    }
}

@Composable
fun NotificationPhoneNumberVerificationScreen(
    onNavigateToPinCode: (String, AuthenticationTokenTemplate) -> Unit,
    onNavigateToCountryCodeSelector: () -> Unit,
    onBackPressed: () -> Unit,
    viewModel: NotificationPhoneNumberViewModel = viewModel(),
) {
    // Lifecycle-aware collection stops taking updates while the lifecycle is below STARTED.
    val uiState = viewModel.getState().collectAsStateWithLifecycle()
    val scaffoldState = rememberScaffoldState()

    BackPressHandler(onBackPressed = { onBackPressed() })

    // Render the UI
    Scaffold(
        scaffoldState = scaffoldState,
        snackbarHost = { SnackbarHost(it) },
    ) {
        // Brings the theme spacing helpers into scope for the padding values below.
        with(MaterialTheme.spacing) {
            Box(
                modifier =
                    Modifier
                        .padding(it)
                        .padding(start = contentPadding(), top = topPadding(), end = contentPadding(), bottom = contentPadding()),
            ) {
                // Runs on every recomposition of this content, not only when the state changes.
                timber.log.Timber.d("Notification phone number verification uiState: ${uiState.value}")
                val phoneNumberVerificationData = uiState.value

                // Handle navigation states
                when (phoneNumberVerificationData) {
                    is NotificationPhoneNumberVerificationUiState.NavigateToPinCode -> {
                        // Called directly during composition, so it fires again on any
                        // recomposition while this state is still current.
                        onNavigateToPinCode(
                            phoneNumberVerificationData.phoneNumber,
                            phoneNumberVerificationData.tokenTemplate,
                        )
                        viewModel.refreshValidation()
                    }

                    is NotificationPhoneNumberVerificationUiState.NavigateToCountryCodeSelector -> {
                        // Also runs during composition, with the same repeat-on-recomposition
                        // behaviour as the pin-code branch.
                        onNavigateToCountryCodeSelector()
                        viewModel.refreshValidation()
                    }

                    else -> {
                        // Default UI for all other states
                        NotificationPhoneNumberVerificationDataScreen(
                            phoneNumber = phoneNumberVerificationData.phoneNumber,
                            selectedCountry = phoneNumberVerificationData.selectedCountry,
                            onPhoneNumberChanged = viewModel::onPhoneNumberChanged,
                            onCountrySelectionClicked = onNavigateToCountryCodeSelector,
                            onContinueButtonPressed = viewModel::onContinueClicked,
                            continueEnabled = phoneNumberVerificationData.isContinueEnabled,
                            isLoading = phoneNumberVerificationData.isLoading,
                        )
                    }
                }

                // Show error snackbar if in error state
                if (phoneNumberVerificationData is NotificationPhoneNumberVerificationUiState.Error) {
                    // Error is not a navigation state, so the else branch above has already drawn
                    // the form, and the snackbar appears over it.
                    val errorMessage = stringResource(phoneNumberVerificationData.errorMessage)
                    // The action label is optional, and a null label passes straight through to
                    // the snackbar.
                    val actionLabel =
                        phoneNumberVerificationData.actionLabel?.let { stringResource(it) }
                    // The snackbar reports back to the view model through onErrorDismissed once it
                    // has been shown.
                    ErrorSnackbar(
                        errorMessage = errorMessage,
                        actionLabel = actionLabel,
                        scaffoldState = scaffoldState,
                        onSnackbarShown = viewModel::onErrorDismissed,
                    )
                }
            }
        }
    }
}
