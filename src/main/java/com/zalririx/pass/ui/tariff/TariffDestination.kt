/*
 * Models each navigation target the tariff screen can emit, each pairing a Route2 with NavOptions
 * that default to null. Pass-form and Swiss Pass targets take both values from a
 * PassFormNavigation, which by default is built from the form. The travelcard selection target
 * applies default route options and pops the travelcard selection fragment off the back stack,
 * inclusive. SingleTariffDestination does the same when its tariff does not have exactly one pass
 * meta. HalfFareDestination only carries its tariff and meta under a custom route.
 */
package com.zalririx.pass.ui.tariff

import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import com.zalririx.pass.R
import com.zalririx.pass.ui.PassFormNavigation
import com.zalririx.pass.ui.model.PassForm
import com.zalririx.pass.ui.model.PassMetaUiModel
import com.zalririx.pass.ui.model.TariffUiModel
import navigation.Destination
import navigation.Route2
import navigation.RouteIds
import navigation.RouteNavigation

sealed class TariffDestination : Destination() {
    abstract val route: Route2
    open val navController: NavOptions? get() = null

    class PassFormDestination(
        private val passForm: PassForm,
        passFormNavigation: PassFormNavigation = PassFormNavigation.Default(passForm)
    ) : TariffDestination() {
        override val route: Route2 = passFormNavigation.route
        override val navController: NavOptions? = passFormNavigation.navController
    }

    object TravelcardSelectionDestination : TariffDestination() {
        override val route: Route2.Dynamic = Route2.Dynamic(TariffRoutes.routeTravelcardSelection)
        override val navController: NavOptions = navOptions {
            RouteNavigation.applyRouteOptions(this, RouteIds.Type.DEFAULT)
            popUpTo(R.id.travelcardSelectionFragment) { inclusive = true }
        }
    }

    class HalfFareDestination(
        val tariff: TariffUiModel,
        val meta: PassMetaUiModel.HalfFare
    ) : TariffDestination() {
        override val route: Route2.Custom = Route2.Custom
    }

    class SwissPassDestination(
        passForm: PassForm,
        passFormNavigation: PassFormNavigation = PassFormNavigation.Default(passForm)
    ) : TariffDestination() {
        override val route: Route2 = passFormNavigation.route
        override val navController: NavOptions? = passFormNavigation.navController
    }

    class SingleTariffDestination(
        private val passForm: PassForm
    ) : TariffDestination() {
        /**
         * Must stay declared above route: property initialisers run top to bottom, so if it came
         * later its null initialiser would overwrite the value createState just stored.
         */
        private var navigation: PassFormNavigation? = null

        override val route: Route2.Dynamic = createState()
        /**
         * Lazy, so it is built after construction and sees navigation as createState left it: the
         * pass-form options when the tariff had one meta, otherwise null and the fallback below.
         */
        override val navController: NavOptions by lazy { createNavController() }

        // A tariff with exactly one pass meta goes straight to the pass form.
        private fun createState(): Route2.Dynamic =
            if (passForm.tariff.passMetas.size == 1) {
                PassFormNavigation.Default(passForm).also { navigation = it }.route
            } else {
                Route2.Dynamic(TariffRoutes.forPassForm(passForm))
            }

        private fun createNavController(): NavOptions =
            navigation?.navController ?: navOptions {
                RouteNavigation.applyRouteOptions(this, RouteIds.Type.DEFAULT)
                popUpTo(R.id.travelcardSelectionFragment) { inclusive = true }
            }
    }
}
