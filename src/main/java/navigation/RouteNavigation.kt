package navigation

import androidx.navigation.NavOptionsBuilder

/** The navigation options of each way a route can be opened. */
object RouteNavigation {
    /** [RouteIds.Type.DEFAULT] opens the screen on top of the current one, with the graph's defaults. */
    fun applyRouteOptions(builder: NavOptionsBuilder, type: RouteIds.Type) {
        when (type) {
            RouteIds.Type.DEFAULT -> builder.launchSingleTop = false
        }
    }
}
