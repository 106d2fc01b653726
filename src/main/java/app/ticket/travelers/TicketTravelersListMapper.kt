/*
 * Maps one traveler to a list row. The row gets a display name from the name mapper, an icon
 * chosen by traveler kind, a subtitle, and an optional fare label resource. The subtitle is built
 * in a single StringBuilder: the formatted date of birth comes first, followed by either the age
 * (for humans and users when age display is on) or the fare name and formatted passes, with padded
 * separators between them. Dates of birth are read as yyyy-MM-dd and shown as dd.MM.yyyy.
 */
package app.ticket.travelers

import android.content.res.Resources
import app.ui.separatorPadding
import app.ui.separatorSymbol
import com.zalririx.common.domain.model.FareType
import com.zalririx.common.domain.model.OneTimeCompanionConfiguration
import com.zalririx.common.domain.model.Traveler
import com.zalririx.common.resources.R
import com.zalririx.ticket.ui.model.TicketTravelersListUiModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import passes.TicketPassesFormatter

internal class TicketTravelersListMapper(
    private val resources: Resources,
    private val getFormattedTicketPasses: TicketPassesFormatter,
    private val travellerNameMapper: TravelerNameMapper,
    private val travellerFareMapper: TravelerFareMapper,
) {
    /**
     * Every call shares these two formatters, and SimpleDateFormat is not thread-safe, so
     * toUiModel must not run concurrently on one instance.
     */
    private val isoDateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private val displayDateFormatter = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    fun toUiModel(
        traveler: Traveler,
        isAgeDisplaySupported: Boolean,
        oneTimeCompanionConfiguration: List<OneTimeCompanionConfiguration>?
    ): TicketTravelersListUiModel =
        TicketTravelersListUiModel(
            displayName = travellerNameMapper.buildDisplayName(traveler, oneTimeCompanionConfiguration),
            icon = getTravelerIconRes(traveler),
            productClass = buildSubtitle(traveler, isAgeDisplaySupported),
            fareType = getFareStringRes(traveler)
        )

    private fun getTravelerIconRes(traveler: Traveler): Int = when (traveler) {
        is Traveler.Bike -> com.zalririx.ticket.TicketResources.drawable.ic_bike_traveler
        is Traveler.Dog -> com.zalririx.ticket.TicketResources.drawable.ic_dog_traveler
        else -> com.zalririx.ticket.TicketResources.drawable.ic_human_traveler
    }

    /**
     * The result is never null despite the nullable type; if nothing is appended it is an empty
     * string.
     */
    private fun buildSubtitle(
        traveler: Traveler,
        isAgeDisplaySupported: Boolean
    ): String? {
        val parts = StringBuilder()

        // The date of birth is always written first, so the later append helpers find a non-empty
        // builder whenever a date was added.
        appendDateOfBirth(parts, traveler)
        // With age display on, humans and users get date of birth plus age, with no fare or
        // passes. Every other kind, and humans or users with age display off, get fare and passes.
        when (traveler) {
            is Traveler.Human, is Traveler.User ->
                if (isAgeDisplaySupported) appendAge(parts, getDateOfBirth(traveler))
                else {
                    appendFare(parts, traveler)
                    appendPasses(parts, traveler)
                }

            else -> {
                appendFare(parts, traveler)
                appendPasses(parts, traveler)
            }
        }

        return parts.toString()
    }

    private fun appendDateOfBirth(parts: StringBuilder, traveler: Traveler) {
        val dateOfBirth = getDateOfBirth(traveler)
        dateOfBirth?.let {
            formatDateOfBirth(it)?.let { formatted -> parts.append(formatted) }
        }
    }

    /**
     * Only humans and users have a date of birth. Other kinds log a warning and return null, so no
     * date is appended for them.
     */
    private fun getDateOfBirth(traveler: Traveler): String? = when (traveler) {
        is Traveler.User -> traveler.dateOfBirth?.value
        is Traveler.Human -> traveler.dateOfBirth?.value
        else -> null.also {
            timber.log.Timber.w("DOB not supported for ${traveler::class.simpleName} !")
        }
    }

    /**
     * Nothing is appended when dateOfBirth is null.
     */
    private fun appendAge(parts: StringBuilder, dateOfBirth: String?) {
        if (null != dateOfBirth) {
            val age = calculateAge(dateOfBirth)
            // The separator is written even when nothing precedes it
            parts.append(String.separatorPadding())
            parts.append(String.separatorSymbol())
            parts.append(String.separatorPadding())
            parts.append(resources.getString(R.string.TicketScreenTravelerAge, age.toString()))
        }
    }

    /**
     * A separator is added only after existing text, so the subtitle never starts with one. For
     * example, a date and a fare give the date, a padded separator, then the fare.
     */
    private fun appendFare(parts: StringBuilder, traveler: Traveler) {
        val fareText = travellerFareMapper.getFareTypeName(traveler)
        fareText?.let {
            if (parts.isNotEmpty()) {
                parts.append(String.separatorPadding())
                parts.append(String.separatorSymbol())
                parts.append(String.separatorPadding())
            }
            parts.append(it)
        }
    }

    /**
     * Passes text that is blank, including whitespace only, is skipped entirely.
     */
    private fun appendPasses(parts: StringBuilder, traveler: Traveler) {
        val passesText = getFormattedTicketPasses.format(traveler.passes)
        if (!passesText.isBlank()) {
            if (parts.isNotEmpty()) {
                parts.append(String.separatorPadding())
                parts.append(String.separatorSymbol())
                parts.append(String.separatorPadding())
            }
            parts.append(passesText)
        }
    }

    /**
     * Bikes, dogs and one-time travelers get no fare label.
     */
    private fun getFareStringRes(traveler: Traveler): Int? {
        return when (traveler) {
            is Traveler.Human -> mapFareTypeToStringRes(traveler.fareType)
            is Traveler.User -> mapFareTypeToStringRes(traveler.fareType)
            else -> null
        }
    }

    /**
     * Half, child and reduced fares map to null, so those travelers show no fare label. The when
     * must be exhaustive, so a new FareType value will not compile until it is handled here.
     */
    private fun mapFareTypeToStringRes(fareType: FareType): Int? {
        return when (fareType) {
            FareType.FULL -> R.string.TicketScreenTravelerAdult
            FareType.SENIOR -> R.string.TicketScreenTravelerPensioner
            FareType.YOUTH -> R.string.TicketScreenTravelerYoungPerson
            FareType.HALF -> null
            FareType.CHILD -> null
            FareType.REDUCED -> null
        }
    }

    /**
     * Counts only completed years, so someone whose birthday is tomorrow still gets the lower age.
     * The input must be an ISO date, because parse errors are not caught here.
     */
    private fun calculateAge(dateOfBirth: String): Long {
        val birthDate = LocalDate.parse(dateOfBirth, DateTimeFormatter.ISO_DATE)
        val today = LocalDate.now()
        return ChronoUnit.YEARS.between(birthDate, today)
    }

    /**
     * A parse failure is logged and returns null, so the subtitle leaves out the date.
     * SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of failing.
     */
    private fun formatDateOfBirth(dateOfBirth: String): String? {
        return try {
            val date = isoDateFormatter.parse(dateOfBirth)
            date?.let { displayDateFormatter.format(it) }
        } catch (e: ParseException) {
            timber.log.Timber.e(e, "Date parse exception")
            null
        }
    }
}
