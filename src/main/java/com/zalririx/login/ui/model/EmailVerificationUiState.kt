/*
 * Models the email verification screen as one of five states, each carrying the entered email plus
 * flags for the continue button, progress indicator and invalid-email hint. Each variant's
 * defaults fit its phase: only Loading defaults isLoading to true, and every variant defaults the
 * continue button to disabled. Error and NavigateToPinCode add data of their own, an error and a
 * token template, for the screen to act on.
 */
package com.zalririx.login.ui.model

import androidx.annotation.StringRes
import com.zalririx.common.domain.model.AuthenticationTokenTemplate
import com.zalririx.common.resources.R as AppResourceIds

/**
 * The shared properties let the screen read the email and flags without first matching on the
 * variant.
 */
sealed interface EmailVerificationUiState {
    val userEmail: String
    val isContinueEnabled: Boolean
    val isLoading: Boolean
    val showInvalidEmailErrorHint: Boolean

    data class Loading(
        override val userEmail: String,
        override val isContinueEnabled: Boolean = false,
        override val isLoading: Boolean = true,
        override val showInvalidEmailErrorHint: Boolean = false,
    ) : EmailVerificationUiState

    data class Data(
        override val userEmail: String,
        override val isContinueEnabled: Boolean = false,
        override val isLoading: Boolean = false,
        override val showInvalidEmailErrorHint: Boolean = false
    ) : EmailVerificationUiState

    /**
     * The message defaults to the connectivity error text and the label to the generic OK text;
     * actionLabel is nullable, so a state may carry no label.
     */
    data class Error(
        override val userEmail: String,
        override val isContinueEnabled: Boolean = false,
        override val isLoading: Boolean = false,
        override val showInvalidEmailErrorHint: Boolean = false,
        val throwable: Throwable,
        @StringRes val errorMessage: Int = AppResourceIds.string.ConnectivityError,
        @StringRes val actionLabel: Int? = AppResourceIds.string.GenericOK
    ) : EmailVerificationUiState

    /**
     * The token template is required, so this state cannot be built without one.
     */
    data class NavigateToPinCode(
        override val userEmail: String,
        override val isContinueEnabled: Boolean = false,
        override val isLoading: Boolean = false,
        override val showInvalidEmailErrorHint: Boolean = false,
        val tokenTemplate: AuthenticationTokenTemplate
    ) : EmailVerificationUiState

    /**
     * The email defaults to an empty string, so this state can be created without the entered
     * address.
     */
    data class NavigateToSolraLinSignUpExplanation(
        override val userEmail: String = "",
        override val isContinueEnabled: Boolean = false,
        override val isLoading: Boolean = false,
        override val showInvalidEmailErrorHint: Boolean = false
    ) : EmailVerificationUiState
}
