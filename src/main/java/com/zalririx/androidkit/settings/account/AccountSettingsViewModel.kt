/*
 * Holds the account settings screen state. Validation flags reported by the user form, the payment
 * form and the legal checkbox combine into saveEnabled. screenState carries errors, loading and
 * validation prompts, and navigation signals that the screen may close. Every flag setter, and
 * setFromRegistration, recomputes saveEnabled at once, so the validations can be reported in any
 * order. On creation it starts a communities load whose result is only logged.
 */
package com.zalririx.androidkit.settings.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import analytics.event.AnalyticsEvent
import analytics.AnalyticsEventTracker
import app.communities.LoadAllCommunities
import app.errors.ConnectivityErrorDisplay
import app.errors.ErrorDisplayModel
import app.errors2.ExceptionMapping
import logging.Logger
import app.messages.LoadingState
import app.messages.ValidationRequired
import app.repository.NetworkStateRepository
import repository.UserDetailsRepository
import app.tickets.TicketSettingsReminder
import livedata.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

public class AccountSettingsViewModel(
    private val userDetailsRepository: UserDetailsRepository,
    networkStateRepository: NetworkStateRepository,
    private val analyticsEventTracker: AnalyticsEventTracker,
    private val ticketSettingsReminder: TicketSettingsReminder,
    private val userSettingsRepository: UserDetailsRepository,
    private val loadAllCommunities: LoadAllCommunities,
) : ViewModel() {
    /**
     * Defaults to false, so legal acceptance is not needed for saving until
     * setFromRegistration(true) is called.
     */
    private var isFromRegistration = false

    private var isUserValid = false

    private var isPaymentValid = false

    private var isGtcAccepted = false

    public val screenState: MutableLiveData<ErrorDisplayModel?>

    public val navigation: SingleLiveEvent<AccountSettingsNavigation>

    public val networkState: LiveData<Boolean>

    /**
     * Starts false, so saving stays disabled until both user and payment validation report true;
     * only the flag setters and onResume recompute it.
     */
    public val saveEnabled: MutableStateFlow<Boolean>

    init {
        screenState = MutableLiveData()
        navigation = SingleLiveEvent()
        networkState = networkStateRepository.onlineFlow.asLiveData()
        saveEnabled = MutableStateFlow(false)
        // Load failures are only logged as warnings and never reach screenState, so the screen
        // does not block on them.
        viewModelScope.launch {
            val result = loadAllCommunities.execute()
            val isSuccess = result.isSuccess
            if (isSuccess) {
                Logger.info("Communities loaded")
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                Logger.warn(error, "Communities loading error")
            }
        }
    }

    // During registration the legal documents must also be accepted.
    private fun isValidAccountSettings(): Boolean {
        val isValid = isUserAndPaymentValid()
        Logger.info("validAccountSettings: " + isValid + ", GtcAccepted: " + isGtcAccepted)
        // Example: with user and payment valid but GTC not accepted, this returns true outside
        // registration and false during registration.
        return if (isFromRegistration) isValid && isGtcAccepted else isValid
    }

    private fun updateSaveEnabled() {
        saveEnabled.value = isValidAccountSettings()
    }

    public fun setFromRegistration(isFromRegistration: Boolean) {
        this.isFromRegistration = isFromRegistration
        updateSaveEnabled()
    }

    public fun showReport(report: ErrorDisplayModel) {
        screenState.value = report
    }

    public fun isUserAndPaymentValid(): Boolean = isUserValid && isPaymentValid

    public fun onLegalDocumentsAccepted(isAccepted: Boolean) {
        Logger.info("onLegalDocumentsAccepted: " + isAccepted)
        isGtcAccepted = isAccepted
        updateSaveEnabled()
    }

    public fun onNetworkStateChanged(isConnected: Boolean) {
        if (isConnected) {
            val current = screenState.value
            // Only a connectivity error is cleared on reconnect; any other report, such as a
            // validation prompt, stays on screen.
            if (current is ConnectivityErrorDisplay) {
                screenState.value = null
            }
        } else {
            // Going offline replaces whatever screenState held, including a loading state or
            // another error.
            screenState.value = ConnectivityErrorDisplay()
        }
    }

    public fun onPaymentMethodValidated(isValid: Boolean) {
        Logger.info("onPaymentMethodValidated: " + isValid)
        isPaymentValid = isValid
        updateSaveEnabled()
    }

    public fun onUserValidated(isValid: Boolean) {
        Logger.info("onUserValidated: " + isValid)
        isUserValid = isValid
        updateSaveEnabled()
    }

    public fun saveUserDetails() {
        viewModelScope.launch {
            val result = userSettingsRepository.getUserDetails()
            val error = result.exceptionOrNull()
            if (error != null) {
                Logger.error(error, "Saving user details has failed")
            }
        }
    }

    public fun onResume() {
        // Only when user details already exist does resume show the loading state and refresh
        // saveEnabled; otherwise screenState is left as it was.
        if (userDetailsRepository.hasUserDetails()) {
            screenState.value = LoadingState()
            updateSaveEnabled()
        }
    }

    public fun onTcsAcceptanceConfirmed(isTcsAcceptanceConfirmed: Boolean) {
        Logger.info("isTcsAcceptanceConfirmed: " + isTcsAcceptanceConfirmed)
        viewModelScope.launch {
            val result = userSettingsRepository.getUserDetails()
            val isSuccess = result.isSuccess
            if (isSuccess) {
                // On a successful fetch, a confirmed acceptance signals navigation, triggers the
                // ticket settings reminder and tracks profile completion. An unconfirmed
                // acceptance shows a validation prompt and stops.
                if (isTcsAcceptanceConfirmed) {
                    this@AccountSettingsViewModel.navigation.value = AccountSettingsNavigation.NoNavigation
                    ticketSettingsReminder.remind()
                    analyticsEventTracker.track(AnalyticsEvent.COMPLETE_PROFILE_SETUP)
                } else {
                    this@AccountSettingsViewModel.screenState.value = ValidationRequired()
                    return@launch
                }
            }
            // This is also reached after the successful confirmed path, but there exceptionOrNull
            // is null; only a failed fetch maps its error into screenState.
            val error = result.exceptionOrNull()
            if (error != null) {
                Logger.warn(error, "saveUserDetails failure")
                this@AccountSettingsViewModel.screenState.value =
                    ExceptionMapping.toErrorModel(error)
            }
        }
    }
}
