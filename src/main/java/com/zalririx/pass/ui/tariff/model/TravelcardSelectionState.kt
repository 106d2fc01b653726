package com.zalririx.pass.ui.tariff.model

import com.zalririx.pass.ui.tariff.TariffDestination

/** The tariff choice's state: where to go next, null while the user chooses. */
data class TravelcardSelectionState(val destination: TariffDestination? = null) {
    fun withDestination(destination: TariffDestination?) = copy(destination = destination)
}
