/*
 * Models the phone-number verification screen as one of five immutable states. Every state shares
 * the phone number, the continue and loading flags and the selected country. Both navigation
 * states add an authentication token template, and the error state adds a throwable and string
 * resource ids.
 */
package com.zalririx.login.ui.model

import com.zalririx.common.domain.model.AuthenticationTokenTemplate
import com.zalririx.common.domain.model.Country
import com.zalririx.common.resources.R as AppResourceIds

/**
 * Every variant requires selectedCountry with no default, so a country must be known before any
 * state is built.
 */
sealed interface NotificationPhoneNumberVerificationUiState {
    val phoneNumber: String
    val isContinueEnabled: Boolean
    val isLoading: Boolean
    val selectedCountry: Country

    data class Data(
        override val phoneNumber: String = "",
        override val isContinueEnabled: Boolean = false,
        override val isLoading: Boolean = false,
        override val selectedCountry: Country
    ): NotificationPhoneNumberVerificationUiState

    data class NavigateToPinCode(
        override val phoneNumber: String,
        override val isContinueEnabled: Boolean = false,
        override val isLoading: Boolean = false,
        val tokenTemplate: AuthenticationTokenTemplate,
        override val selectedCountry: Country
    ): NotificationPhoneNumberVerificationUiState

    /**
     * Unlike the other variants, its flags have no defaults and must be passed explicitly.
     */
    data class NavigateToCountryCodeSelector(
        override val phoneNumber: String,
        override val isContinueEnabled: Boolean,
        override val isLoading: Boolean,
        val tokenTemplate: AuthenticationTokenTemplate,
        override val selectedCountry: Country
    ) : NotificationPhoneNumberVerificationUiState

    /**
     * The message and action label are resource ids. The label may be null and defaults to the OK
     * string.
     */
    data class Error(
        override val phoneNumber: String,
        override val isContinueEnabled: Boolean = false,
        override val isLoading: Boolean = false,
        override val selectedCountry: Country,
        val throwable: Throwable,
        val errorMessage: Int = AppResourceIds.string.ConnectivityError,
        val actionLabel: Int? = AppResourceIds.string.GenericOK
    ) : NotificationPhoneNumberVerificationUiState


    /**
     * This is the only variant whose isLoading defaults to true.
     */
    data class Loading(
        override val phoneNumber: String,
        override val isContinueEnabled: Boolean = false,
        override val isLoading: Boolean = true,
        override val selectedCountry: Country
    ) : NotificationPhoneNumberVerificationUiState
}
