package journey

import com.zalririx.common.domain.model.Community

/** A station that a journey starts or would start at, with its community. */
interface StationInfo {
    val stationName: String
    val community: Community
}

/**
 * The journey as the travel screen's region row shows it (journey.ui.JourneyStateMapper): no station, the station a
 * check-in would start at among those nearby (with the number of their communities and of the stations), or the
 * station a journey under way started at.
 */
sealed class JourneyState {
    data object JourneyStateNone : JourneyState()

    data class JourneyStateCounted(
        val destinationCount: Int,
        val stationCount: Int,
        override val stationName: String,
        override val community: Community,
    ) : JourneyState(), StationInfo

    data class JourneyStateSelected(
        override val stationName: String,
        override val community: Community,
    ) : JourneyState(), StationInfo
}
