package app.vibration

/**
 * Plays the vibration that goes with a warning notification; called as a function.
 */
fun interface VibrationGenerator {
    operator fun invoke()
}
