package events

/** The user picked the country of the phone number (null when none matches). */
data class CountrySelectedEvent(val countryIso: String?)

/** The user sent a phone number for the one-time password. */
data class PhoneNumberEnteredEvent(val countryIso: String?)

/** A legal document was opened. */
data object LegalDocumentOpenedEvent

/** The ticket screen was opened from the tracking notification. */
data object TicketShownFromNotificationEvent

object AnalyticsEvents {
    fun legalDocumentOpened(): Any = LegalDocumentOpenedEvent

    fun showFromNotification(): Any = TicketShownFromNotificationEvent
}
