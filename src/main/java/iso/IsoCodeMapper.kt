package iso

import java.time.LocalDate
import java.time.format.DateTimeParseException

/** Turns a date the backend gives into its ISO 8601 form (yyyy-MM-dd); null when it is no date. */
class IsoCodeMapper {
    fun toIsoDate(date: String): String? =
        try {
            LocalDate.parse(date.take(10)).toString()
        } catch (e: DateTimeParseException) {
            null
        }
}
