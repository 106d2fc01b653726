package navigation

/** The ways a route can be opened. */
object RouteIds {
    enum class Type { DEFAULT }
}
