/*
 * Runs the email PIN screen: it holds the typed PIN in a state flow, submits it either to log in
 * or to connect an email, and turns the result into navigation or error states. After a successful
 * login it loads user details, sets a login flag, and then routes to community resolution, main
 * permissions or registration. The screen observes uiState. submitPin reads the PIN from the
 * current state, so updatePin must have stored it first.
 */
package app.login.pin

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.CommunitiesModuleRepository
import app.repository.CommunitiesRepository
import repository.UserDetailsRepository
import app.errors.ErrorDisplayModel
import logging.Logger
import app.messages.ServerError2
import oidc.OidcErrorMapper
import app.prefs.KeyValueStore
import app.signin.model.AuthTokenSender
import app.signin.model.LoginMethodsRepository
import app.user.preferences.UserDetailsValidator
import com.zalririx.common.domain.model.AuthenticationTokenTemplate
import com.zalririx.common.domain.model.ConfigRequirement
import com.zalririx.common.domain.model.UserDetails
import com.zalririx.common.sdk.domain.model.auth.OpenIdConnectException
import com.zalririx.login.ui.model.EmailPinVerificationUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class EmailPinVerificationViewModel(
    private val authenticationRepository: AuthTokenSender,
    private val loginMethodsRepository: LoginMethodsRepository,
    private val oidcErrorMapper: OidcErrorMapper,
    private val userDetailsRepository: UserDetailsRepository,
    private val communitiesModuleRepository: CommunitiesModuleRepository,
    private val communitiesRepository: CommunitiesRepository,
    private val preferencesRepository: KeyValueStore,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val navArgs = EmailPinVerificationNavArgs.fromSavedStateHandle(savedStateHandle)

    private val mutableUiState =
        MutableStateFlow<EmailPinVerificationUiState>(
            EmailPinVerificationUiState.Data(
                pinNumber = "",
            ),
        )
    val uiState: StateFlow<EmailPinVerificationUiState> = mutableUiState.asStateFlow()

    fun submitCurrentPin() {
        // Re-emits the stored PIN through updatePin, which rebuilds a Data state. This drops any
        // Loading or Error state and recomputes whether the button is enabled.
        updatePin(mutableUiState.value.pinNumber)
    }

    fun updatePin(pin: String) {
        Logger.info("New PIN entered")
        // The button is enabled only on an exact length match: "12345" (5) leaves it disabled,
        // "123456" (6) enables it, and a 7-digit string disables it again.
        mutableUiState.tryEmit(
            EmailPinVerificationUiState.Data(
                pinNumber = pin,
                isButtonEnabled = pin.length == PIN_MAX_LENGTH,
            ),
        )
    }

    fun submitPin() {
        viewModelScope.launch {
            // The PIN is read before Loading is emitted, and Loading carries the same PIN so the
            // field keeps its value while the request runs.
            val pinNumber = mutableUiState.value.pinNumber
            mutableUiState.emit(
                EmailPinVerificationUiState.Loading(pinNumber = pinNumber),
            )
            // The connect flow sends only the template and the PIN and ends in
            // NavigateToEmailConnectionResult. The login flow also sends the email and continues
            // into routeAfterLogin.
            if (navArgs.isConnectingEmail) {
                connectWithEmailPin(pinNumber)
            } else {
                verifyEmailPin(pinNumber)
            }
        }
    }

    private suspend fun verifyEmailPin(pin: String) =
        authenticationRepository
            .loginWithEmailPin(
                AuthenticationTokenTemplate(navArgs.tokenTemplate),
                navArgs.email,
                pin,
            ).onSuccess {
                routeAfterLogin()
            }.onFailure {
                Logger.error(it, "Email code verification error")
                // The error state keeps the submitted PIN so the user can correct it and retry.
                showError(pinNumber = pin, throwable = it)
            }

    private suspend fun connectWithEmailPin(pin: String) =
        loginMethodsRepository
            .connectEmail(
                AuthenticationTokenTemplate(navArgs.tokenTemplate),
                pin,
            ).onSuccess {
                mutableUiState.emit(EmailPinVerificationUiState.NavigateToEmailConnectionResult())
            }.onFailure {
                Logger.error(it, "Email code verification error")
                showError(pinNumber = pin, throwable = it)
            }

    /**
     * OpenID Connect failures are mapped by their error code, and a null code is passed as an
     * empty string. Any other throwable gets the generic ServerError2. The action label stays null
     * when the mapped error has no action.
     */
    private fun showError(pinNumber: String, throwable: Throwable) {
        val error: ErrorDisplayModel =
            if (throwable is OpenIdConnectException) {
                oidcErrorMapper.map(throwable.errorCode.orEmpty())
            } else {
                ServerError2()
            }

        mutableUiState.tryEmit(
            EmailPinVerificationUiState.Error(
                pinNumber = pinNumber,
                errorMessage = error.messageResId,
                actionLabel = error.action?.labelRes,
                throwable = throwable,
            ),
        )
    }

    /**
     * Phone and email are never required here. First and last name are required only when the app
     * config marks them REQUIRED. first() waits for a single config value and does not keep
     * observing.
     */
    private suspend fun checkRequiredDetails(userDetails: UserDetails): Boolean {
        val appConfig = communitiesRepository.observeAppConfig().first()
        return UserDetailsValidator(
            requirePhone = false,
            requireEmail = false,
            requireFirstName = appConfig.firstNameRequirement == ConfigRequirement.REQUIRED,
            requireLastName = appConfig.lastNameRequirement == ConfigRequirement.REQUIRED,
        ).isValidUserDetails(userDetails)
    }

    private suspend fun resolveOriginalCommunity() {
        // A true result leads to registration. A false result sends the user to pick a community
        // by hand.
        if (communitiesModuleRepository.setOriginalCommunity()) {
            Logger.info("Original community saved")
            mutableUiState.emit(EmailPinVerificationUiState.NavigateToRegistration())
        } else { // Original community could not be resolved
            Logger.warn("setOriginalCommunity unresolved")
            mutableUiState.emit(EmailPinVerificationUiState.NavigateToCommunitySelection())
        }
    }

    private suspend fun routeAfterLogin() {
        userDetailsRepository
            .getUserDetails()
            .onSuccess { userDetails ->
                preferencesRepository.setBoolean(key = FROM_LOGIN, value = true)
                when {
                    // This branch is checked first, so a user without an original community goes
                    // through community resolution even if their details are complete.
                    userDetails.originalCommunity == null -> {
                        resolveOriginalCommunity()
                    }

                    checkRequiredDetails(userDetails = userDetails) -> {
                        mutableUiState
                            .emit(
                                EmailPinVerificationUiState.NavigateToMainPermissions(),
                            )
                    }

                    else -> {
                        mutableUiState.emit(
                            EmailPinVerificationUiState.NavigateToRegistration(),
                        )
                    }
                }
            }.onFailure {
                Logger.error(it, "Unable to get user details")
                // The current state is the Loading state created in submitPin, so this still holds
                // the PIN that was submitted.
                showError(pinNumber = mutableUiState.value.pinNumber, throwable = it)
            }
    }

    companion object {
        private const val PIN_MAX_LENGTH = 6
        private const val FROM_LOGIN = "from_login"
    }
}
