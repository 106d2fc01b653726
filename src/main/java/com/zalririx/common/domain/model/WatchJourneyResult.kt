package com.zalririx.common.domain.model

/**
 * What watching a closed tracker for its journey gave: an update with the journey so far, or
 * the end of the watch with its status.
 */
data class WatchJourneyResult(
    val type: Type,
    val status: WatchJourneyStatus? = null,
    val journey: JourneyData? = null,
    val trackerId: TrackerId? = null,
) {
    enum class Type {
        UPDATE,
        DONE,
    }
}
