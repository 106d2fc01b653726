/*
 * Gives the outcomes a journey watch can report as WatchJourneyResult's status.
 */
package com.zalririx.common.domain.model

enum class WatchJourneyStatus {
    JOURNEY_DATA_PROVIDED,
    JOURNEY_WILL_NOT_EXIST,
    TIMEOUT,
    TRACKER_NOT_FOUND,
    TRACKER_STILL_ACTIVE,
    UNKNOWN_ERROR,
}
