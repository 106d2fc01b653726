package dateformat

import com.zalririx.common.domain.model.Timestamp
import java.text.DateFormat
import java.util.Date

/** The day a journey of the history falls on, as the list's headers show it (the default locale's long date). */
class DateFormatter {
    fun format(timestamp: Timestamp?): String? =
        timestamp?.let { DateFormat.getDateInstance(DateFormat.LONG).format(Date(it.value)) }
}
