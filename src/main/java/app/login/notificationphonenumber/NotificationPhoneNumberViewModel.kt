package app.login.notificationphonenumber

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors2.toErrorModel
import app.signin.model.PhoneNumberVerificationService
import com.zalririx.common.domain.model.Country
import com.zalririx.login.ui.model.NotificationPhoneNumberVerificationUiState
import com.zalririx.login.ui.model.NotificationPhoneNumberVerificationUiState.Data
import com.zalririx.login.ui.model.NotificationPhoneNumberVerificationUiState.Error
import com.zalririx.login.ui.model.NotificationPhoneNumberVerificationUiState.Loading
import com.zalririx.login.ui.model.NotificationPhoneNumberVerificationUiState.NavigateToPinCode
import country.DefaultCountryFinder
import country.PhoneNumberCountryResolver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import validation.PhoneNumberValidator

/**
 * The notification phone number step: the typed number (its country follows the calling code), and the SMS code
 * requested for it; once sent, the screen goes on to the code entry with the token template.
 */
class NotificationPhoneNumberViewModel(
    private val phoneNumberVerification: PhoneNumberVerificationService,
    getDefaultCountry: DefaultCountryFinder,
    private val isPhoneNumberValid: PhoneNumberValidator,
    private val getCountryFromPhoneNumber: PhoneNumberCountryResolver,
) : ViewModel() {

    private val state: MutableStateFlow<NotificationPhoneNumberVerificationUiState> =
        getDefaultCountry.findDefaultCountry().let { MutableStateFlow(Data(phoneNumber = it.phoneCode.value, selectedCountry = it)) }

    fun getState(): StateFlow<NotificationPhoneNumberVerificationUiState> = state.asStateFlow()

    fun onPhoneNumberChanged(phoneNumber: String) {
        val country = getCountryFromPhoneNumber.findCountry(phoneNumber) ?: state.value.selectedCountry
        state.value = Data(phoneNumber, isPhoneNumberValid(phoneNumber), selectedCountry = country)
    }

    /** A country picked from the list replaces the number with its calling code. */
    fun onCountrySelected(country: Country?) {
        if (country == null || country.iso == state.value.selectedCountry.iso) return
        state.value = Data(country.phoneCode.value, selectedCountry = country)
    }

    fun onContinueClicked() {
        val current = state.value
        if (!isPhoneNumberValid(current.phoneNumber)) return
        state.value = Loading(current.phoneNumber, selectedCountry = current.selectedCountry)
        viewModelScope.launch {
            phoneNumberVerification.requestVerificationSms(current.phoneNumber)
                .onSuccess { state.value = NavigateToPinCode(current.phoneNumber, tokenTemplate = it, selectedCountry = current.selectedCountry) }
                .onFailure {
                    val error = it.toErrorModel()
                    state.value = Error(
                        current.phoneNumber, true, selectedCountry = current.selectedCountry, throwable = it,
                        errorMessage = error.messageResId, actionLabel = error.action?.labelRes,
                    )
                }
        }
    }

    /** Back to the entry form after a navigation was handled, with the number validated again. */
    fun refreshValidation() = onPhoneNumberChanged(state.value.phoneNumber)

    fun onErrorDismissed() = refreshValidation()
}
