package analytics

/** The user closed the travel screen's pop-over without following it. */
class PopOverDismissedEvent
