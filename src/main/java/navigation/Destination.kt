package navigation

/** A navigation event that a view model hands to its screen. */
abstract class Destination {
    open fun route(): Route? = null

    /** A past journey's details, opened from the journey-completed notification with the journey's id. */
    object JourneyDetail : Destination() {
        const val path = "journey/detail"
    }
}
