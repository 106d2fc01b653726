package com.zalririx.pass.ui

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import com.zalririx.androidkit.common.navigation.PassNavigator
import com.zalririx.pass.ui.model.PassForm
import navigation.Route2

/** How a pass form is opened. */
sealed class PassFormNavigation {
    abstract val route: Route2.Dynamic
    abstract val navController: NavOptions?

    /** The pass screen that [passForm] asks for ([PassNavigator]), on top of the current one. */
    class Default(passForm: PassForm) : PassFormNavigation() {
        override val route = Route2.Dynamic(object : NavDirections {
            override val actionId: Int = PassNavigator.destinationOf(passForm)
            override val arguments = bundleOf("passForm" to passForm)
        })
        override val navController: NavOptions? = null
    }
}
