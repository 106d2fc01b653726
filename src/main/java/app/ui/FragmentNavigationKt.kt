package app.ui

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import logging.Logger
import routing.Destination
import routing.Route2

/**
 * Extension function to handle fragment navigation.
 * If the destination defines a back stack target, the parent fragment manager's back stack is
 * popped to it first; then navigation is performed.
 *
 * @param navigation The Destination object containing routing and back stack information.
 */
fun Fragment.handleNavigation(navigation: Destination) {
    // The pop happens before navigating, so the new destination lands on the trimmed back stack.
    navigation.popUpTo?.let {
        parentFragmentManager.popBackStack(it.target, it.flags)
    }
    findNavController().navigateWithController(navigation)
}

/**
 * Navigates by route. An IllegalArgumentException from the controller is logged at info level and
 * swallowed.
 */
fun NavController.navigateWithController(navigation: Destination) {
    try {
        when (val route = navigation.route) {
            is Route2.Named -> navigate(
                route.route,
                navigation.navOptions
            )

            // This route performs no navigation and only logs a warning.
            Route2.RouteCompanion -> Logger.warn("Not handled Unknown navigation!")
        }
    } catch (e: IllegalArgumentException) {
        // Swallowed so that a repeated or invalid navigation does not crash; the exception text is
        // kept in the log.
        Logger.info("Multiple navigation attempts handled.\n$e")
    }
}
