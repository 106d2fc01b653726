package com.zalririx.ticket.ui.model

/** What the ticket screen shows: the traveller counts, the rows of travellers and the validity. */
data class TicketsUiModel(
    val travelersCounter: TicketTravelersCounterUiModel,
    val travelers: List<TicketTravelersListUiModel>,
    val ticketValidity: TicketValidityUiModel,
    val oneTimeTravelers: List<TicketTravelersListUiModel> = emptyList(),
)
