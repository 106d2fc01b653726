/*
 * Drives Google sign-in for the login screen. It gets a Google credential, sends its token and
 * email to the backend, then picks the next screen from the user's stored details and the app
 * config. Every outcome reaches the UI only through one StateFlow of SocialLoginsUiState: a Data
 * with a navigation direction says where to go, and Error carries a string resource. The calls run
 * in one coroutine, from onGoogleSignInClicked to validateGoogleAccount, then routeAfterSignIn,
 * and from there to setOriginalCommunity, checkUserPermissions or updateUserDetails.
 */
package app.login.google

import androidx.credentials.exceptions.NoCredentialException
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.Logger
import app.prefs.KeyValueStore
import app.repository.CommunitiesModuleRepository
import app.repository.CommunitiesRepository
import app.signin.model.AuthTokenSender
import app.signin.model.GoogleSignInUserData
import app.signin.model.SignInRepository
import app.user.preferences.UserDetailsValidator
import com.zalririx.common.domain.model.ConfigRequirement
import com.zalririx.common.domain.model.EmailAddress
import com.zalririx.common.domain.model.UserDetails
import com.zalririx.common.domain.model.UserDetailsUpdate
import com.zalririx.common.resources.R
import com.zalririx.login.ui.model.SocialLoginsNavigation
import com.zalririx.login.ui.model.SocialLoginsUiState
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import repository.UserDetailsRepository

internal class GoogleLoginViewModel(
    private val googleLoginRepository: SignInRepository,
    private val authenticationRepository: AuthTokenSender,
    private val userDetailsRepository: UserDetailsRepository,
    private val communitiesModuleRepository: CommunitiesModuleRepository,
    private val communitiesRepository: CommunitiesRepository,
    private val preferencesRepository: KeyValueStore
) : ViewModel() {

    /**
     * Starts as a default Data(). A StateFlow skips a value equal to its current one, so
     * resetUiState restores this default to let a repeated navigation or error be seen again.
     */
    private val mutableUiState = MutableStateFlow<SocialLoginsUiState>(SocialLoginsUiState.Data())
    val uiState: StateFlow<SocialLoginsUiState> = mutableUiState.asStateFlow()

    /**
     * Returns the backend result as is. The caller in onGoogleSignInClicked ignores it, so the UI
     * learns the outcome only from the state this method or routeAfterSignIn emits.
     */
    private suspend fun validateGoogleAccount(googleSignInUserData: GoogleSignInUserData): Result<Unit> {
        val requestResult = authenticationRepository.sendAuthToken(
            googleSignInUserData.googleTokenId,
            googleSignInUserData.emailAddress.value
        )

        requestResult.onSuccess {
            Logger.d(
                "Authentication validation successful, google email: ${EmailAddress.mask(googleSignInUserData.emailAddress)}"
            )
            // The flag is stored before routing, so it stays set even if fetching user details
            // fails afterwards.
            preferencesRepository.setBoolean("from_login", true)
            // onSuccess is inline, so this suspend call runs inside it and validateGoogleAccount
            // returns only after the routing has emitted a state.
            routeAfterSignIn(googleSignInUserData)
        }
        requestResult.onFailure {
            Logger.e(it, "Authentication validation failed")
            mutableUiState.emit(SocialLoginsUiState.Error(R.string.GenericAPIError))
        }

        return requestResult
    }

    /**
     * The validator's third and fourth arguments are true only when the config marks first or last
     * name as REQUIRED. The first two are always false.
     */
    private suspend fun checkUserPermissions(userDetails: UserDetails): Boolean {
        // first() takes a single snapshot of the config, suspending until the flow emits once, and
        // does not keep observing.
        val appConfig = communitiesRepository.observeAppConfig().first()
        val validator = UserDetailsValidator(
            false,
            false,
            appConfig.firstNameRequirement == ConfigRequirement.REQUIRED,
            appConfig.lastNameRequirement == ConfigRequirement.REQUIRED,
        )
        // A true result sends the user to PERMISSIONS_SCREEN. A false one sends them through
        // updateUserDetails to REGISTRATION_SCREEN.
        return validator.isValidUserDetails(userDetails)
    }

    private suspend fun setOriginalCommunity(
        userId: String,
        googleSignInUserData: GoogleSignInUserData
    ) {
        // On true the community is saved and the Google profile is written to the user. On false
        // the user is sent to choose a community.
        val result = communitiesModuleRepository.setOriginalCommunity()
        if (result) {
            Logger.i(
                "Original community saved"
            )
            updateUserDetails(userId, googleSignInUserData)
        } else {
            Logger.w(
                "setOriginalCommunity unresolved"
            )
            mutableUiState.emit(
                SocialLoginsUiState.Data(
                    navigationDirection = SocialLoginsNavigation.COMMUNITY_SELECTION
                )
            )
        }
    }

    /**
     * For example, with no original community the flow goes to setOriginalCommunity. With a
     * community and details that pass checkUserPermissions it goes to PERMISSIONS_SCREEN. With a
     * community but failing details it writes the Google names and goes to REGISTRATION_SCREEN.
     */
    private suspend fun routeAfterSignIn(googleSignInUserData: GoogleSignInUserData) {
        userDetailsRepository.getUserDetails()
            .onSuccess { userDetails ->
                if (userDetails.originalCommunity == null) {
                    setOriginalCommunity(userDetails.id.value, googleSignInUserData)
                } else {
                    if (checkUserPermissions(userDetails)) {
                        mutableUiState.emit(
                            SocialLoginsUiState.Data(
                                navigationDirection = SocialLoginsNavigation.PERMISSIONS_SCREEN
                            )
                        )
                    } else {
                        updateUserDetails(userDetails.id.value, googleSignInUserData)
                    }
                }
            }
            .onFailure { e ->
                Logger.e(e, "Unable to get user details")
                mutableUiState.emit(SocialLoginsUiState.Error(R.string.GenericAPIError))
            }
    }

    /**
     * Writes the Google names and email plus the device language, then always emits
     * REGISTRATION_SCREEN after the update call returns.
     */
    private suspend fun updateUserDetails(userId: String, googleSignInUserData: GoogleSignInUserData) {
        userDetailsRepository.update(
            UserDetailsUpdate(
                firstName = googleSignInUserData.firstName,
                lastName = googleSignInUserData.lastName,
                language = Locale.getDefault().language,
                email = googleSignInUserData.emailAddress.value,
            )
        )

        Logger.i(
            "User details updated for $userId"
        )
        mutableUiState.emit(
            SocialLoginsUiState.Data(
                navigationDirection = SocialLoginsNavigation.REGISTRATION_SCREEN
            )
        )
    }

    fun resetUiState() {
        // Sets the value directly instead of emitting, so it needs no coroutine and can be called
        // straight from the UI.
        mutableUiState.value = SocialLoginsUiState.Data()
    }

    /**
     * Handle information and business logic to login the user into the application via
     * their Google account
     */
    fun onGoogleSignInClicked() {
        // Each click launches its own coroutine in viewModelScope, which is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            Logger.i(
                "Google sign in clicked"
            )

            googleLoginRepository.signIn()
                .onSuccess { googleSignInUserData ->
                    Logger.d("Google sign in successful: $googleSignInUserData")
                    validateGoogleAccount(googleSignInUserData)
                }
                .onFailure { exception ->
                    when (exception) {
                        is NoCredentialException -> {
                            // Raised by the credential manager when no matching credential exists
                            // on the device. The user gets a message about a missing Google
                            // account, and every other failure gets the generic error.
                            Logger.e(exception, "Google sign in failure, No credential available")
                            mutableUiState.emit(
                                SocialLoginsUiState.Error(
                                    R.string.ModernLoginMethodsGoogleAccountMissingError
                                )
                            )
                        }
                        else -> {
                            Logger.e(exception, "Google sign in has failed")
                            mutableUiState.emit(
                                SocialLoginsUiState.Error(
                                    R.string.GenericAPIError
                                )
                            )
                        }
                    }
                }
        }
    }
}
