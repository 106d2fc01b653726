package com.zalririx.pass.ui.tariff

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.zalririx.pass.R
import com.zalririx.pass.ui.model.PassForm

/** The screens of the tariff choice. */
object TariffRoutes {
    /** The choice among the tariffs' travelcards. */
    val routeTravelcardSelection: NavDirections = object : NavDirections {
        override val actionId: Int = R.id.travelcardSelectionFragment
        override val arguments = bundleOf()
    }

    /** The choice among the kinds of pass that the form's tariff offers. */
    fun forPassForm(passForm: PassForm): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.passMetaSelectionFragment
        override val arguments = bundleOf("passForm" to passForm)
    }
}
