package com.zalririx.ticket.ui.model

import com.zalririx.common.domain.model.UserClassLevel

/** What the ticket shows of the selected traveller: the class (none for dogs, bikes and one-time travellers) and whether an extra check is needed. */
data class TravellerUiModel(
    val isAdditionalCheckRequired: Boolean,
    val classLevel: UserClassLevel?,
)
