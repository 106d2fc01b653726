package navigation

import androidx.fragment.app.Fragment
import logging.Logger

/** A navigation event that the screen does not act on itself and that has no route here: it is logged. */
fun Fragment.handleNavigation(navigation: Destination) {
    Logger.warn("Not handled navigation: $navigation")
}
