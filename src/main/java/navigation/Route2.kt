package navigation

import androidx.navigation.NavDirections

/** Where a destination leads: a screen of the navigation graph, or a step its screen handles itself. */
sealed class Route2 {
    /** The graph's screen that [directions] name, with their arguments. */
    class Dynamic(val directions: NavDirections) : Route2()

    /** No screen of the graph: the screen that gets the destination acts on it. */
    object Custom : Route2()
}
