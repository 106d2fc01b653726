package app.navigation

/** Toolbar menus of the settings-style screens. */
object SettingsNavigation {
    /** A toolbar with no menu actions. */
    fun empty(): NavigationItems = NavigationItems(emptyList())
}
