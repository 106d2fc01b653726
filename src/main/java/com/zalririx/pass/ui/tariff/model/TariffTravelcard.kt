package com.zalririx.pass.ui.tariff.model

import com.zalririx.pass.ui.model.PassMetaUiModel

/** A travelcard row of the tariff choice (a Half-Fare card or a SwissPass); isSelected while it is being added. */
data class TariffTravelcard(val meta: PassMetaUiModel) {
    var isSelected = false
}
