package navigation

/** What the welcome screen asks of the activity that hosts it. */
interface Navigation {
    fun navigateToRootedDevice()

    fun navigateToNext()
}
