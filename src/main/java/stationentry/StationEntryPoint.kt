package stationentry

import com.zalririx.androidkit.station.StationSelectionActivity

/** Injects the station selection screen (StationActivityBase casts the app's graph to it). */
interface StationEntryPoint {
    fun injectStationSelectionActivity(activity: StationSelectionActivity)
}
