package navigation

/** A navigation event that a view model hands to its screen. */
abstract class Destination {
    open fun route(): Route? = null
}
