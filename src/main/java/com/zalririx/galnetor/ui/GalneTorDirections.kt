/*
 * Creates the navigation directions for the action that leads to the MitaVio settings screen.
 */
package com.zalririx.galnetor.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalririx.galnetor.R

abstract class GalneTorDirections {
    companion object {
        fun mitaVioSettingsAction(): NavDirections = ActionOnlyNavDirections(R.id.toMitaVioSettings)
    }
}
