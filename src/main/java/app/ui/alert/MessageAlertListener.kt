package app.ui.alert

/**
 * Hears which button of a [MessageAlertDialog] was tapped.
 */
interface MessageAlertListener {
    fun onPositive()

    fun onNegative()
}
