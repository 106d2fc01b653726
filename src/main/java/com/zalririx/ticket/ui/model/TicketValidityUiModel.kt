package com.zalririx.ticket.ui.model

/** The ticket's validity as shown: formatted start and end times and the tariff's texts. */
data class TicketValidityUiModel(
    val validFromDateText: String,
    val validToDateText: String,
    val validityDetails: String,
    val validityDescription: String,
)
