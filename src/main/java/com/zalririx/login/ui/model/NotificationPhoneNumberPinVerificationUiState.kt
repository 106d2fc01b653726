/*
 * Models the phone number PIN verification screen as five states that share the entered PIN, a
 * button-enabled flag and a loading flag. Each state supplies its own defaults for these flags.
 */
package com.zalririx.login.ui.model

import androidx.annotation.StringRes
import com.zalririx.common.resources.R as AppResourceIds

internal sealed interface NotificationPhoneNumberPinVerificationUiState {
    val pin: String
    val isButtonEnabled: Boolean
    val isLoading: Boolean

    /**
     * Only this state defaults isLoading to true, and the button stays disabled while it is set.
     */
    data class Loading(
        override val pin: String,
        override val isButtonEnabled: Boolean = false,
        override val isLoading: Boolean = true,
    ) : NotificationPhoneNumberPinVerificationUiState

    data class Data(
        override val pin: String,
        override val isButtonEnabled: Boolean = false,
        override val isLoading: Boolean = false,
    ) : NotificationPhoneNumberPinVerificationUiState

    /**
     * Both success states default the PIN to empty.
     */
    data class PinVerificationSuccess(
        override val pin: String = "",
        override val isButtonEnabled: Boolean = false,
        override val isLoading: Boolean = false,
    ) : NotificationPhoneNumberPinVerificationUiState

    data class PinVerificationPhoneChangeSuccess(
        override val pin: String = "",
        override val isButtonEnabled: Boolean = false,
        override val isLoading: Boolean = false,
    ) : NotificationPhoneNumberPinVerificationUiState

    /**
     * Keeps the typed PIN and the cause, and defaults to a connectivity message with an OK action,
     * while allowing a null action label.
     */
    data class Error(
        override val pin: String,
        override val isButtonEnabled: Boolean = false,
        override val isLoading: Boolean = false,
        @StringRes val errorMessage: Int = AppResourceIds.string.ConnectivityError,
        @StringRes val actionLabel: Int? = AppResourceIds.string.GenericOK,
        val throwable: Throwable
    ) : NotificationPhoneNumberPinVerificationUiState
}
