package screens

/** The screens whose viewing is tracked. */
enum class ScreenName {
    MAIN_SCREEN,
    REMINDER_POPOVER,
}
