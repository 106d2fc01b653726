package com.zalririx.galnetor.ui.model

/** One traveller row of a journey's summary: the name, the fare (none in the compact form) and a count of one-time travellers. */
data class TravelerSummaryItemUiModel(
    val name: String,
    val subtitle: String?,
    val count: Int?,
)
