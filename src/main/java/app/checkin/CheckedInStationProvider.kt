/*
 * Finds the station the user is checked in at and picks a station from filtered lists. The store
 * is read first; on a miss, the active tracker's check-in station id is fetched from the stations
 * API, mapped to a Station and saved. A mutex serializes these loads. The mutable checkedInStation
 * is read and cleared only by selectStation, independently of the load path.
 */
package app.checkin

import app.errors2.ErrorResult
import com.zalririx.androidkit.sdk.repositories.station.StationsApiClient
import com.zalririx.androidkit.sdk.repositories.tracker.TrackerApiClient
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.GeoPosition
import com.zalririx.common.domain.model.Station
import com.zalririx.common.domain.model.StationId
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger
import store.CheckInStationStore

internal class CheckedInStationProvider(
    private val stationsApiClient: StationsApiClient,
    private val checkInStationStore: CheckInStationStore,
    private val trackerApiClient: TrackerApiClient,
) {

    private val mutex = Mutex()

    var checkedInStation: Station? = null

    // Uses the stored station if present, otherwise loads it via the active tracker and stores it
    suspend fun loadCheckedInStation(): Station? {
        // The whole read-or-fetch-and-save runs under the lock, so a concurrent caller waits until
        // the first has finished saving.
        mutex.withLock {
            return try {
                checkInStationStore.loadStation() ?: fetchStationFromTracker().also {
                    checkInStationStore.saveStation(it)
                }
            } catch (error: ErrorResult) {
                Logger.error(error, "getCheckedInStation exception")
                throw error
            }
        }
    }

    fun filterByCommunity(listStations: List<Station>, communityId: CommunityId): List<Station> =
        listStations.filter { it.communities.any { id -> id == communityId } }

    /**
     * Keeps checkedInStation only while it is in the list, otherwise clears it and falls back to
     * the first entry. Example: checkedInStation A with list [B, C] clears A and returns B; an
     * empty list returns null. The returned station is not stored back.
     */
    fun selectStation(filteredStations: List<Station>): Station? {
        if (checkedInStation != null) {
            if (filteredStations.contains(checkedInStation)) {
                return checkedInStation
            } else {
                checkedInStation = null
            }
        }
        return filteredStations.firstOrNull()
    }

    private suspend fun fetchStationFromTracker(): Station {
        val activeTracker = this.trackerApiClient.getActiveTracker()
        return fetchStation(stationId = StationId(activeTracker.checkInStationId))
    }

    /**
     * Maps the API response into the domain Station; duplicate community ids collapse in the set.
     */
    suspend fun fetchStation(stationId: StationId): Station {
        val response = stationsApiClient.getStation(stationId.value)
        return Station(
            id = StationId(response.id),
            name = response.name,
            position = GeoPosition(response.location.latitude, response.location.longitude),
            communities = response.communities.map { CommunityId(it) }.toSet()
        )
    }
}
