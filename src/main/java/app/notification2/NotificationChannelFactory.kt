package app.notification2

/**
 * Creates (or finds) the notification channel that the app's notifications are posted on and
 * gives its id.
 */
interface NotificationChannelFactory {
    fun createChannel(): String
}
