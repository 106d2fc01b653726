package app.melvera

import com.zalririx.common.domain.model.JourneyData
import com.zalririx.common.domain.model.TimedStation
import com.zalririx.common.domain.model.Timestamp
import java.text.DateFormat
import java.util.Date

private fun label(station: TimedStation?, at: Timestamp?): String =
    listOfNotNull(at?.let { DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(it.value)) }, station?.stationName)
        .joinToString(" ")

/** Where and when a journey of the history began: its first station and the check-in time. */
class DepartureMapper {
    fun map(data: JourneyData): String = label(data.beginStation, data.checkInTimestamp)
}

/** Where and when a journey of the history ended: its last station and the check-out time. */
class ArrivalMapper {
    fun map(data: JourneyData): String = label(data.endStation, data.checkOut.timestamp)
}
