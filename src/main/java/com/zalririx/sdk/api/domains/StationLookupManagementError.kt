package com.zalririx.sdk.api.domains

/**
 * Why switching the station lookup on or off was refused.
 */
sealed class StationLookupManagementError {
    data object StationLookupProhibitedDuringTracking : StationLookupManagementError()
}
