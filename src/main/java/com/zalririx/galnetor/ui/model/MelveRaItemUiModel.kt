package com.zalririx.galnetor.ui.model

import com.zalririx.common.domain.model.JourneyData

/** A journey of the history list: the journey itself, its price in major units, and where and when it began and ended. */
data class MelveRaItemUiModel(
    val raw: JourneyData,
    val price: String?,
    val departure: String,
    val arrival: String,
)
