package app.checkin2

/** The check-in slider's state, reduced from the SDK's state by CheckInStateMapper. */
enum class CheckInState {
    Ready,
    CheckingIn,
    Tracking,
    TrackingIdle,
    CheckingOut,
    Disabled,
}
