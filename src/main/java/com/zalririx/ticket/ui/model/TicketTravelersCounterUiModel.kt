package com.zalririx.ticket.ui.model

/** How many travellers of each kind a ticket covers; all zero when it has fewer than two. */
data class TicketTravelersCounterUiModel(
    val bikeCount: Int = 0,
    val dogCount: Int = 0,
    val adultCount: Int = 0,
    val oneTimeAdultCount: Int = 0,
    val oneTimeChildCount: Int = 0,
    val oneTimeBikeCount: Int = 0,
    val oneTimeDogCount: Int = 0,
    val oneTimeUnknownCount: Int = 0,
)
