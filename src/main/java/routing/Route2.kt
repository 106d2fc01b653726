package routing

/** Where a [Destination] leads: a named route of the navigation graph, or none. */
sealed class Route2 {
    class Named(val route: String) : Route2()

    /** No route: the navigation is not handled. */
    object RouteCompanion : Route2()
}
