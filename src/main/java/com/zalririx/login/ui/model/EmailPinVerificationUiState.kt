/*
 * Models each state of the email PIN verification screen, each carrying the entered PIN plus
 * button-enabled and loading flags. Data holds input, Loading marks a pending request, Error adds
 * a message resource, an optional action label and the cause, and the Navigate variants name the
 * next destination.
 */
package com.zalririx.login.ui.model

import com.zalririx.common.resources.R

sealed interface EmailPinVerificationUiState {
    val pinNumber: String
    val isButtonEnabled: Boolean
    val isLoading: Boolean

    data class Data(
        override val pinNumber: String,
        override val isButtonEnabled: Boolean = false,
        override val isLoading: Boolean = false,
    ) : EmailPinVerificationUiState

    data class Loading(
        override val pinNumber: String,
        override val isButtonEnabled: Boolean = false,
        override val isLoading: Boolean = true,
    ) : EmailPinVerificationUiState

    /**
     * errorMessage and actionLabel are string resource ids, and actionLabel may be null. throwable
     * has no default, so it must always be supplied.
     */
    data class Error(
        override val pinNumber: String,
        override val isButtonEnabled: Boolean = false,
        override val isLoading: Boolean = false,
        val errorMessage: Int = R.string.ConnectivityError,
        val actionLabel: Int? = R.string.GenericOK,
        val throwable: Throwable,
    ) : EmailPinVerificationUiState

    /**
     * Navigation states default the PIN to empty and both flags to false, so they can be built
     * with no arguments.
     */
    data class NavigateToCommunitySelection(
        override val pinNumber: String = "",
        override val isButtonEnabled: Boolean = false,
        override val isLoading: Boolean = false,
    ) : EmailPinVerificationUiState

    data class NavigateToEmailConnectionResult(
        override val pinNumber: String = "",
        override val isButtonEnabled: Boolean = false,
        override val isLoading: Boolean = false,
    ) : EmailPinVerificationUiState

    data class NavigateToMainPermissions(
        override val pinNumber: String = "",
        override val isButtonEnabled: Boolean = false,
        override val isLoading: Boolean = false,
    ) : EmailPinVerificationUiState

    data class NavigateToRegistration(
        override val pinNumber: String = "",
        override val isButtonEnabled: Boolean = false,
        override val isLoading: Boolean = false,
    ) : EmailPinVerificationUiState
}
