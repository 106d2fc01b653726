package recovery

/** What the app runs to recover from a warning once the user has fixed its cause (e.g. restart a scan). */
typealias RecoverAction = () -> Unit
