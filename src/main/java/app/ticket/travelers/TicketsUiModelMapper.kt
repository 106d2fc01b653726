/*
 * Builds the full tickets screen model from a traveler list and validity data. Each traveler
 * becomes a row through the list mapper. The same list also feeds the per-kind counter and the
 * one-time summary rows. The validity bounds are formatted as date-time text using the injected
 * locale and time zone.
 */
package app.ticket.travelers

import com.zalririx.common.domain.model.OneTimeCompanionConfiguration
import com.zalririx.common.domain.model.Traveler
import com.zalririx.ticket.ui.model.TicketValidityUiModel
import com.zalririx.ticket.ui.model.TicketsUiModel
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

internal class TicketsUiModelMapper(
    private val ticketTravelersListMapper: TicketTravelersListMapper,
    private val ticketTravelersCounterUiModel: TravelerCounterMapper,
    private val oneTimeTravelerListMapper: OneTimeTravelerListMapper,
    private val locale: Locale,
    private val timeZone: TimeZone,
) {
    fun toTicketsUiModel(
        travelers: List<Traveler>,
        validFrom: Long,
        validTo: Long,
        validityDetails: String,
        validityDescription: String,
        isAgeDisplaySupported: Boolean,
        oneTimeCompanionConfiguration: List<OneTimeCompanionConfiguration>?
    ): TicketsUiModel {
        val travelerListItems = travelers.map {
            ticketTravelersListMapper.toUiModel(
                traveler = it,
                isAgeDisplaySupported = isAgeDisplaySupported,
                oneTimeCompanionConfiguration = oneTimeCompanionConfiguration
            )
        }
        // The counter returns defaults when there are fewer than two travelers, while the row list
        // still has one entry per traveler.
        val counter = ticketTravelersCounterUiModel.countTravelers(travelers)
        val oneTimeTravelers = oneTimeTravelerListMapper.toUiModels(travelers)

        val ticketValidity = TicketValidityUiModel(
            validFromDateText = formatTimestamp(validFrom),
            validToDateText = formatTimestamp(validTo),
            validityDetails = validityDetails.trim('*').trim(),
            validityDescription = validityDescription.trim('*').trim()
        )

        return TicketsUiModel(
            travelersCounter = counter,
            travelers = travelerListItems,
            oneTimeTravelers = oneTimeTravelers,
            ticketValidity = ticketValidity
        )
    }

    private fun formatTimestamp(timestamp: Long): String {
        // A new formatter is created on each call, so the locale and time zone apply without
        // sharing SimpleDateFormat state. The Long is read as epoch milliseconds.
        val formatter = SimpleDateFormat("dd.MM.yyyy, HH:mm:ss", locale)
        formatter.timeZone = timeZone
        return formatter.format(timestamp)
    }

    companion object
}
