package stationentry

import com.zalririx.androidkit.station.StationSelectionActivity
import stationlistentry.StationListEntryPoint

/** Injects the station selection screen and its list (their bases cast the app's graph to it). */
interface StationEntryPoint : StationListEntryPoint {
    fun injectStationSelectionActivity(activity: StationSelectionActivity)
}
