package com.zalririx.pass.ui.swissPass.model

import com.zalririx.pass.ui.model.SwissPassTravelCardUiModel
import com.zalririx.pass.ui.model.TariffUiModel

/** A row of the linked SwissPass's travelcards: the card and its tariff (null while the tariff is unknown). */
data class SwissPassTravelcardItemViewModel(val travelcard: SwissPassTravelCardUiModel, val tariff: TariffUiModel?)
