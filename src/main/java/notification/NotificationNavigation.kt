package notification

/** Where the notification section leads. */
sealed class NotificationNavigation {
    /** The help article about notifications. */
    object OpenArticle : NotificationNavigation()
}
