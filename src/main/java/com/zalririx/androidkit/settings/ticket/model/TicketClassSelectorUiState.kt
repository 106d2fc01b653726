package com.zalririx.androidkit.settings.ticket.model

/** The ticket class selector: whether it can be changed, and which class is chosen (second unless first is). */
data class TicketClassSelectorUiState(
    val isSelectorEnabled: Boolean = false,
    val isFirstClassSelected: Boolean = false,
    val isSecondClassAvailable: Boolean = true,
)
