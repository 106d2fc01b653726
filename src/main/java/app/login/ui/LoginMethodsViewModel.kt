/*
 * Drives the login methods screen from one private MutableStateFlow that uiState mirrors, starting
 * from Loading. Because uiState is shared eagerly in viewModelScope, its onStart hook runs the
 * first fetch as soon as the ViewModel exists, with no subscriber needed. Each fetch goes from
 * Loading through the repository and the mapper to Data or Error. Selecting a method reads the
 * current Data list and either attaches a navigation event, which stays until clearNavigation, or
 * launches a disconnect that fetches again on success.
 */
package app.login.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.Logger
import app.signin.model.LoginMethodsRepository
import com.zalririx.login.domain.model.LoginMethodId
import com.zalririx.login.domain.model.OtpChannel
import com.zalririx.login.ui.model.LoginMethodsNavigation
import com.zalririx.login.ui.model.LoginMethodsUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginMethodsViewModel(
    private val loginMethodsRepository: LoginMethodsRepository,
    private val mapper: LoginMethodsUiModelFactory,
) : ViewModel() {

    /**
     * The only writable state; every transition, including navigation events and the error
     * snackbar flag, is written here and reaches the UI through uiState.
     */
    private val stateFlow: MutableStateFlow<LoginMethodsUiState> =
        MutableStateFlow(LoginMethodsUiState.Loading)

    /**
     * With Eagerly, the upstream is collected once for the ViewModel's lifetime, so onStart fires
     * a single time rather than on each new collector.
     */
    val uiState: StateFlow<LoginMethodsUiState> = stateFlow
        .onStart { fetchLoginMethods() }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            LoginMethodsUiState.Loading,
        )

    /**
     * Navigation only attaches to Data; in Loading or Error the request is dropped, and clearing
     * is a no-op there too.
     */
    private fun LoginMethodsUiState.withNavigationEvent(navigationEvent: LoginMethodsNavigation?): LoginMethodsUiState =
        when (this) {
            is LoginMethodsUiState.Data -> copy(navigationEvent = navigationEvent)
            is LoginMethodsUiState.Error -> this
            is LoginMethodsUiState.Loading -> this
        }

    private fun navigateToEmailConnection() {
        // update retries its lambda if another writer changed the value in between, so concurrent
        // edits are not lost.
        stateFlow.update { state ->
            state.withNavigationEvent(LoginMethodsNavigation.TO_EMAIL_CONNECTION)
        }
    }

    private suspend fun fetchLoginMethods() {
        // A Data state, with any pending navigation event, is replaced by Loading until the
        // repository answers.
        stateFlow.value = LoginMethodsUiState.Loading
        val loginMethodsResult = loginMethodsRepository.getLoginMethods()
        // A repository failure becomes Error with its exception discarded; the mapper runs only on
        // success.
        stateFlow.value = loginMethodsResult
            .map { result -> result.let { loginMethods -> mapper.toLoginMethodsUiModel(loginMethods) } }
            .fold(
                onSuccess = { value -> LoginMethodsUiState.Data(value) },
                onFailure = { LoginMethodsUiState.Error }
            )
    }

    /**
     * StateFlow hands its latest value to every new collector, so an event stays there and is
     * delivered again until this clears it.
     */
    fun clearNavigation() {
        stateFlow.update { state -> state.withNavigationEvent(navigationEvent = null) }
    }

    /**
     * A failed login leaves the state untouched.
     */
    fun onLoginCompleted(isSuccessful: Boolean) {
        if (isSuccessful) viewModelScope.launch { fetchLoginMethods() }
    }

    fun onLoginMethodSelected(loginMethodId: LoginMethodId) {
        // Null when the state is not Data or no item has this id, which falls through to the log
        // branch below.
        val loginMethod = (uiState.value as? LoginMethodsUiState.Data)
            ?.loginMethods
            ?.loginMethodsItem
            ?.firstOrNull { it.id == loginMethodId }

        // EMAIL that is not yet connected only emits a navigation event; a connected EMAIL or
        // GOOGLE method is disconnected.
        if (loginMethod?.otpChannel == OtpChannel.EMAIL && !loginMethod.isConnected)
            navigateToEmailConnection()
        else if (loginMethod?.otpChannel == OtpChannel.EMAIL && loginMethod.isConnected)
            disconnect(loginMethodId)
        else if (loginMethod?.otpChannel == OtpChannel.GOOGLE && !loginMethod.isConnected)
            TODO("UFO-4973")
        else if (loginMethod?.otpChannel == OtpChannel.GOOGLE && loginMethod.isConnected)
            disconnect(loginMethodId)
        else Logger.log("Unknown login method: $loginMethodId")
    }

    /** Removes the login method on the backend and shows the list again; a failure keeps the list and shows the error snackbar. */
    private fun disconnect(loginMethodId: LoginMethodId) {
        viewModelScope.launch {
            loginMethodsRepository.disconnect(loginMethodId)
                .onSuccess { fetchLoginMethods() }
                .onFailure { stateFlow.update { state -> (state as? LoginMethodsUiState.Data)?.copy(showErrorSnackBar = true) ?: state } }
        }
    }

    fun onUnsupportedAction() {
        TODO("Not yet implemented")
    }

    /**
     * Returns the launched Job, so a caller can wait for or cancel this fetch.
     */
    fun refreshLoginMethodsAsync() = viewModelScope.launch { fetchLoginMethods() }
}
