/*
 * Drives the phone-number login screen through one StateFlow of MobileNumberUiState, which every
 * handler changes with update and copy. Text edits, hints and country picks rewrite the displayed
 * number and selected country, and edits and hints enable the action only when the validator
 * accepts the number. submitPhoneNumber then resolves the country, requests a one-time password on
 * the io dispatcher and puts a PhoneNumberChangedAction in navigation. The navigation field also
 * carries legal-document and clear-error actions, and clearPhoneNumber empties it. Coroutines
 * started here report failures through a ReportingExceptionHandler built on viewEvents.
 */
package com.zalririx.androidkit.login.ui.phonenumber

import events.AnalyticsEvents
import events.CountrySelectedEvent
import events.PhoneNumberEnteredEvent
import formatting.PhoneNumberFormatter
import validation.PhoneNumberValidator
import analytics.AnalyticsEventTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutine.DispatcherProvider
import app.errors2.ErrorResult
import app.errors2.ReportingExceptionHandler
import app.login.LoginStageController
import com.zalririx.androidkit.login.ui.model.LoginStage
import com.zalririx.androidkit.login.ui.phonenumber.model.MobileNumberUiState
import com.zalririx.common.domain.model.Country
import com.zalririx.common.domain.model.LegalDocumentType
import country.DefaultCountryFinder
import country.PhoneNumberCountryResolver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import otp.OneTimePasswordRequester

internal class PhoneNumberViewModel(
    private val analyticsEventTracker: AnalyticsEventTracker,
    private val getCountryFromPhoneNumber: PhoneNumberCountryResolver,
    getDefaultCountry: DefaultCountryFinder,
    private val isPhoneNumberValid: PhoneNumberValidator,
    private val requestOneTimePassword: OneTimePasswordRequester,
    private val dispatcherProvider: DispatcherProvider,
    private val getFormatPhoneNumberForDisplay: PhoneNumberFormatter,
    private val loginFlow: LoginStageController
) : ViewModel() {

    /**
     * The first state shows only the default country's phone code, with the action disabled.
     * findDefaultCountry is called once for each of the two fields.
     */
    private val mutablePhoneNumberUiState = MutableStateFlow(
        MobileNumberUiState(
            displayedPhoneNumber = getDefaultCountry.findDefaultCountry().phoneCode.value,
            isActionEnabled = false,
            isProgressVisible = false,
            selectedCountry = getDefaultCountry.findDefaultCountry(),
            navigation = null
        )
    )

    val uiState: StateFlow<MobileNumberUiState> = mutablePhoneNumberUiState.asStateFlow()
    val viewEvents: MutableLiveData<PhoneNumberEvent> = MutableLiveData()
    /**
     * Each coroutine launched in this class has this handler in its context, so an exception that
     * escapes one goes to the handler, which was given viewEvents.
     */
    private val exceptionHandler = ReportingExceptionHandler(viewEvents)

    /**
     * An invalid number returns at once, with no state change and no analytics.
     */
    fun submitPhoneNumber(phoneNumber: String) {
        if (!isPhoneNumberValid(phoneNumber)) {
            return
        }

        // Progress is shown and the action disabled before the lookup and the password request,
        // and they stay that way until the request ends.
        viewModelScope.launch(context = dispatcherProvider.io + exceptionHandler) {
            var country: Country? = null
            try {
                mutablePhoneNumberUiState.update {
                    it.copy(
                        isActionEnabled = false,
                        isProgressVisible = true,
                    )
                }

                // The country may be null, and both analytics events then carry a null iso.
                country = getCountryFromPhoneNumber.findCountry(phoneNumber)
                analyticsEventTracker.track(CountrySelectedEvent(country?.iso))
                requestOneTimePassword(phoneNumber)

                // This is reached only if requestOneTimePassword returns normally; only then does
                // navigation get the submitted number.
                mutablePhoneNumberUiState.update {
                    it.copy(
                        isActionEnabled = true,
                        isProgressVisible = false,
                        navigation = MobileNumberAction.PhoneNumberChangedAction(phoneNumber)
                    )
                }

                analyticsEventTracker.track(PhoneNumberEnteredEvent(country?.iso))
            } catch (error: ErrorResult) {
                // On an ErrorResult the action is enabled again and progress hidden before the
                // rethrow passes the error to the exception handler. Other exception types skip
                // this reset.
                mutablePhoneNumberUiState.update {
                    it.copy(
                        isActionEnabled = true,
                        isProgressVisible = false
                    )
                }

                throw error
            }
        }
    }

    fun openGtc() {
        viewModelScope.launch(context = exceptionHandler) {
            showLegalDocument(LegalDocumentType.GTC)
        }
    }

    fun onHintPhoneNumber(hintPhoneNumber: String?) {
        // A null hint is ignored. A non-null hint replaces the text as it is, with no formatting
        // and no change to isActionEnabled or selectedCountry.
        hintPhoneNumber ?: return

        mutablePhoneNumberUiState.update {
            it.copy(
                displayedPhoneNumber = hintPhoneNumber,
            )
        }
    }

    fun clearPhoneNumber() {
        // Only navigation is reset; the displayed number and country stay as they are.
        mutablePhoneNumberUiState.update {
            it.copy(
                navigation = null,
            )
        }
    }

    /**
     * Validity is checked against the text as typed, even when the shown text is reformatted.
     */
    fun onPhoneNumberChanged(displayedPhoneNumber: String?) {
        displayedPhoneNumber ?: return

        // Checking the country phone code
        val country: Country? = getCountryFromPhoneNumber.findCountry(displayedPhoneNumber)

        mutablePhoneNumberUiState.update {
            val isValidPhoneNumber = isPhoneNumberValid(displayedPhoneNumber)

            // Here country is null, so the elvis always keeps the previous selection and the text
            // stays as typed.
            if (country == null) {
                it.copy(
                    displayedPhoneNumber = displayedPhoneNumber,
                    selectedCountry = country ?: it.selectedCountry,
                    isActionEnabled = isValidPhoneNumber
                )
            } else {
                // The formatter gets the resolved country's iso. If it returns null, the raw text
                // is shown instead.
                val localizedPhoneNumber = getFormatPhoneNumberForDisplay
                    .format(
                        phoneNumber = displayedPhoneNumber,
                        countryIso = country.iso
                    )

                it.copy(
                    selectedCountry = country,
                    displayedPhoneNumber = localizedPhoneNumber ?: displayedPhoneNumber,
                    isActionEnabled = isValidPhoneNumber
                )
            }
        }
    }

    fun openPrivacyPolicy() {
        viewModelScope.launch(
            context = exceptionHandler
        ) { showLegalDocument(LegalDocumentType.PP) }
    }

    /**
     * openGtc and openPrivacyPolicy both use this method. The same legalDocumentOpened event is
     * tracked for either document type, and only navigation tells the two apart.
     */
    private fun showLegalDocument(legalDocumentType: LegalDocumentType) {
        analyticsEventTracker.track(AnalyticsEvents.legalDocumentOpened())
        mutablePhoneNumberUiState.update {
            it.copy(
                navigation = MobileNumberAction.LegalDocumentAction(legalDocumentType)
            )
        }
    }

    fun clearError() {
        // Unlike clearPhoneNumber, this sets a ClearErrorAction instead of null.
        mutablePhoneNumberUiState.update {
            it.copy(
                navigation = MobileNumberAction.ClearErrorAction
            )
        }
    }

    fun onCountrySelected(country: Country?) {
        country ?: return

        // Picking the country already selected (same iso) changes nothing, so typed digits are
        // kept. A different country replaces the text with its phone code and leaves
        // isActionEnabled unchanged.
        if (mutablePhoneNumberUiState.value.selectedCountry.iso != country.iso) {
            mutablePhoneNumberUiState.update {
                it.copy(
                    selectedCountry = country,
                    displayedPhoneNumber = country.phoneCode.value
                )
            }
        }
    }

    fun isOnPhoneNumberStage(): Boolean {
        // Reads the shared login controller's current stage rather than this screen's own state.
        return loginFlow.stage == LoginStage.PHONE_NUMBER_AUTHENTICATION
    }
}
