/*
 * Loads the checked-in station through the injected provider when invoked.
 */
package app.checkin2

import app.checkin.CheckedInStationProvider

internal class StationsQuery(private val stationsRepository: CheckedInStationProvider) {
    suspend operator fun invoke() = stationsRepository.loadCheckedInStation()
}
