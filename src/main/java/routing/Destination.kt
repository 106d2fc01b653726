package routing

import androidx.navigation.NavOptions

/** A navigation event that a fragment hands to `app.ui.handleNavigation`: where it leads and what it pops first. */
abstract class Destination {
    abstract val route: Route2

    /** The back-stack entry to pop to before navigating, if any. */
    open val popUpTo: PopUpTo? = null

    open val navOptions: NavOptions? = null

    /** A fragment back-stack entry by name, and the FragmentManager pop flags. */
    class PopUpTo(val target: String, val flags: Int)
}
