package stationlistentry

import com.zalririx.androidkit.station.list.StationListFragment

/** Injects the station list of the station selection screen. */
interface StationListEntryPoint {
    fun injectStationListFragment(fragment: StationListFragment)
}
