/*
 * Holds one state flow that every method replaces whole. Typing produces Data. Continue checks the
 * trimmed address, then either flags the format or emits Loading and asks for a code in a
 * coroutine. The coroutine's Result ends as NavigateToPinCode or Error, and the screen calls
 * onEventHandled after navigating to return to Data.
 */
package emailverification

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.signin.model.AuthTokenSender
import app.signin.model.LoginMethodsRepository
import app.ui.EmailValidator
import com.zalririx.login.ui.model.EmailVerificationUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The email screen: a valid address gets a code by email, for signing in or, with the graph's
 * `connectEmail` argument, for connecting the email to the signed-in user.
 */
internal class EmailVerificationViewModel(
    private val authTokenSender: AuthTokenSender,
    private val loginMethodsRepository: LoginMethodsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * A missing argument means false, that is, the sign-in flow.
     */
    val connectEmail: Boolean = savedStateHandle["connectEmail"] ?: false

    /**
     * Starts empty, with continue disabled by Data's defaults.
     */
    private val mutableUiState = MutableStateFlow<EmailVerificationUiState>(EmailVerificationUiState.Data(userEmail = ""))
    val uiState: StateFlow<EmailVerificationUiState> = mutableUiState.asStateFlow()

    fun onEmailChanged(email: String) {
        // Whitespace-only input such as "  " leaves continue disabled.
        mutableUiState.value = EmailVerificationUiState.Data(userEmail = email, isContinueEnabled = email.isNotBlank())
    }

    fun onContinueClicked() {
        val email = mutableUiState.value.userEmail.trim()
        if (!EmailValidator.isValid(email)) {
            // Keeps the trimmed address and disables continue until the next edit.
            mutableUiState.value = EmailVerificationUiState.Data(email, isContinueEnabled = false, showInvalidEmailErrorHint = true)
            return
        }
        mutableUiState.value = EmailVerificationUiState.Loading(email)
        viewModelScope.launch {
            // The flag picks the request: connecting asks the login-methods repository, while
            // signing in uses the token sender; both return a Result folded below.
            val template = if (connectEmail) loginMethodsRepository.requestEmailOtp(email) else authTokenSender.sendEmailOtp(email)
            mutableUiState.value = template.fold(
                { EmailVerificationUiState.NavigateToPinCode(email, tokenTemplate = it) },
                { EmailVerificationUiState.Error(email, isContinueEnabled = true, throwable = it) },
            )
        }
    }

    /** The navigation or error was shown: the screen is back to its entered email. */
    fun onEventHandled() {
        val email = mutableUiState.value.userEmail
        // Recomputes continue from the kept email, as onEmailChanged does.
        mutableUiState.value = EmailVerificationUiState.Data(email, isContinueEnabled = email.isNotBlank())
    }
}
