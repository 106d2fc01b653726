package navigation

/** Where a screen's navigation event leads. */
sealed class Route {
    /** Back to the companion screen that raised the event; the screen itself acts on it. */
    object RouteCompanion : Route()
}
