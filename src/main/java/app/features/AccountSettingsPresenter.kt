package app.features

import android.text.Editable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorDisplayModel
import app.errors2.ExceptionMapping
import app.messages.ValidationRequired
import app.repository.CommunitiesRepository
import app.user.preferences.UserDetailsValidator
import com.zalririx.common.domain.model.ConfigRequirement
import com.zalririx.common.domain.model.ISO8601Date
import com.zalririx.common.domain.model.UserDetails
import com.zalririx.common.domain.model.UserDetailsUpdate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import logging.Logger
import repository.UserDetailsRepository

/**
 * The account tab's personal details: the name, email and birth date the user edits, checked
 * against the community's requirements and saved to the user's profile; the phone number is
 * changed through the login flow and read back afterwards.
 */
class AccountSettingsPresenter(
    private val userDetailsRepository: UserDetailsRepository,
    private val communitiesRepository: CommunitiesRepository,
    private val today: () -> Long = System::currentTimeMillis,
) : ViewModel() {
    private var messages: MutableLiveData<ErrorDisplayModel?>? = null

    private var validator = UserDetailsValidator(requirePhone = false, requireEmail = false, requireFirstName = false, requireLastName = false)

    private var firstName: String? = null
    private var lastName: String? = null
    private var email: String? = null

    private val mutableUserDetails = MutableLiveData<UserDetails>()

    /** The details as last read or saved. */
    val userDetails: LiveData<UserDetails> = mutableUserDetails

    /** The birth date picked, shown until the screen closes. */
    val dateOfBirth = MutableLiveData<ISO8601Date?>()

    private val mutableNavigation = MutableSharedFlow<DateNavigation>(extraBufferCapacity = 1)

    val navigation: Flow<DateNavigation> = mutableNavigation

    /** Whether the details as entered are complete and saved. */
    val savedState = MutableLiveData<Boolean>()

    val isValidAccountSettings: Boolean
        get() = validator.isValidUserDetailsUpdate(update())

    /** The phone number the phone-change flow starts from. */
    val selectedCountry: String?
        get() = mutableUserDetails.value?.phone?.value

    init {
        // The details known already, and the requirements as soon as they are read, count from the start, so the
        // screen's first check of isValidAccountSettings sees them.
        userDetailsRepository.lastKnownUserDetails()?.let(::hold)
        viewModelScope.launch { readRequirements() }
    }

    /** Takes the screen's message sink. */
    fun setUserDetails(messages: MutableLiveData<ErrorDisplayModel?>) {
        this.messages = messages
    }

    /** Reads the community's requirements and the user's details. */
    fun loadUserDetails(messages: MutableLiveData<ErrorDisplayModel?>) {
        this.messages = messages
        viewModelScope.launch {
            readRequirements()
            userDetailsRepository.getUserDetails()
                .onSuccess(::show)
                .onFailure(::showError)
        }
    }

    fun setFirstName(editable: Editable?) {
        firstName = editable?.toString()
    }

    fun setLastName(editable: Editable?) {
        lastName = editable?.toString()
    }

    fun setEmail(editable: Editable?) {
        email = editable?.toString()
    }

    /** Outside the registration a finished email is saved at once; during it, saving waits for the save button. */
    fun onEmailFocusLost(isRegistration: Boolean) {
        if (!isRegistration && validator.checkEmail(email)) saveUserDetails()
    }

    /** Saves the details as entered; incomplete ones are not sent and the screen says what is missing. */
    fun saveUserDetails() {
        if (!isValidAccountSettings) {
            savedState.value = false
            messages?.value = ValidationRequired()
            return
        }
        viewModelScope.launch {
            userDetailsRepository.update(update())
                .onSuccess {
                    show(it)
                    savedState.value = true
                }
                .onFailure {
                    savedState.value = false
                    showError(it)
                }
        }
    }

    /** The login flow changed the phone number: the details are read again. */
    fun onLoginPhoneUpdated() {
        messages?.let(::loadUserDetails)
    }

    fun onBirthDateClicked() {
        mutableNavigation.tryEmit(DateNavigation.ShowDatePicker(dateOfBirth.value?.value.orEmpty(), today()))
    }

    fun onBirthDateSelected(date: ISO8601Date) {
        dateOfBirth.value = date
    }

    fun onDateOfBirthChange(date: ISO8601Date) = onBirthDateSelected(date)

    /** Leaves the birth date as it was. */
    fun onDatePickerDismissed() = Unit

    private fun update() = UserDetailsUpdate(firstName = firstName, lastName = lastName, email = email?.takeIf { it.isNotEmpty() }, dateOfBirth = dateOfBirth.value)

    /** The community's requirements of the details. */
    private suspend fun readRequirements() {
        communitiesRepository.observeAppConfig().firstOrNull()?.let { config ->
            validator = UserDetailsValidator(
                requirePhone = false,
                requireEmail = false,
                requireFirstName = config.firstNameRequirement == ConfigRequirement.REQUIRED,
                requireLastName = config.lastNameRequirement == ConfigRequirement.REQUIRED,
            )
        }
    }

    private fun show(details: UserDetails) {
        hold(details)
        savedState.value = isValidAccountSettings
    }

    private fun hold(details: UserDetails) {
        firstName = details.firstName
        lastName = details.lastName
        email = details.email?.value
        if (dateOfBirth.value == null) dateOfBirth.value = details.dateOfBirth
        mutableUserDetails.value = details
    }

    private fun showError(error: Throwable) {
        Logger.warn(error, "User details failed")
        messages?.value = ExceptionMapping.toErrorModel(error)
    }
}
