package com.zalririx.androidkit.payment.method.details

/** The outcome of the details screen's last action: none yet, or its success or failure. */
sealed class PaymentMethodDetailsUiState {
    data object Idle : PaymentMethodDetailsUiState()

    data class State(val isError: Boolean = false, val isSuccess: Boolean = false) : PaymentMethodDetailsUiState()
}

/** One-time events of the details screen; it sends none of its own yet. */
sealed interface PaymentMethodEvent
