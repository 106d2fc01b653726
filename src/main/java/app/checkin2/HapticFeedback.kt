package app.checkin2

/** Haptic feedback of the check-in slider; [stop] ends any feedback still running. */
interface HapticFeedback {
    fun stop()
}
