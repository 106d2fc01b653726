package com.zalririx.ticket.ui.model

/** One row of the ticket's traveller list: a traveller, or one kind of one-time traveller with its count. */
data class TicketTravelersListUiModel(
    val displayName: String?,
    val icon: Int? = null,
    val productClass: String? = null,
    val fareType: Int? = null,
    val oneTimePassengersCount: Int? = null,
)
