/*
 * Reads the phone number, token template and update-only flag from the navigation arguments and
 * tracks the typed PIN as UI state. On submit it passes the template and PIN to the verification
 * service. The state moves from Data to Loading, then to one of two success states or to Error;
 * the update-only flag picks the success state.
 */
package app.login.notificationphonenumber

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors2.toErrorModel
import app.signin.model.PhoneNumberVerificationService
import com.zalririx.login.ui.model.NotificationPhoneNumberPinVerificationUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The code sent by SMS to the notification phone number: it fills the token template, which sets the number. The
 * destination's arguments (see [NotificationPhoneNumberNavigation]) give the number, the template and the flow.
 */
internal class NotificationPhoneNumberPinVerificationViewModel(
    private val phoneNumberVerification: PhoneNumberVerificationService,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Missing arguments fall back to an empty string and false rather than failing.
     */
    val phoneNumber: String = savedStateHandle["phoneNumber"] ?: ""
    private val tokenTemplate: String = savedStateHandle["tokenTemplate"] ?: ""
    private val phoneNumberUpdateOnly: Boolean = savedStateHandle["phoneNumberUpdateOnly"] ?: false

    private val state = MutableStateFlow<NotificationPhoneNumberPinVerificationUiState>(NotificationPhoneNumberPinVerificationUiState.Data(pin = ""))
    val uiState: StateFlow<NotificationPhoneNumberPinVerificationUiState> = state.asStateFlow()

    fun updatePin(pin: String) {
        // The button is enabled only at exactly six characters: "12345" leaves it off and "123456"
        // turns it on.
        state.value = NotificationPhoneNumberPinVerificationUiState.Data(pin, isButtonEnabled = pin.length == PIN_LENGTH)
    }

    fun submitPin() {
        // The PIN is read from the current state, so the value sent is the one updatePin last
        // stored.
        val pin = state.value.pin
        state.value = NotificationPhoneNumberPinVerificationUiState.Loading(pin)
        viewModelScope.launch {
            phoneNumberVerification.updateNotificationPhoneNumber(tokenTemplate, pin)
                .onSuccess {
                    // An update-only flow ends in the phone-change success; any other flow ends in
                    // the plain verification success.
                    state.value = if (phoneNumberUpdateOnly) {
                        NotificationPhoneNumberPinVerificationUiState.PinVerificationPhoneChangeSuccess()
                    } else {
                        NotificationPhoneNumberPinVerificationUiState.PinVerificationSuccess()
                    }
                }
                .onFailure {
                    val error = it.toErrorModel()
                    // The error state keeps the entered PIN and re-enables the button, so the user
                    // can submit again.
                    state.value = NotificationPhoneNumberPinVerificationUiState.Error(
                        pin, isButtonEnabled = true, errorMessage = error.messageResId, actionLabel = error.action?.labelRes, throwable = it,
                    )
                }
        }
    }

    private companion object {
        const val PIN_LENGTH = 6
    }
}
