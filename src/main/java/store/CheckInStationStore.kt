package store

import android.content.Context
import com.google.gson.Gson
import com.zalririx.common.domain.model.Station

/**
 * Keeps the station the user checked in at, so that it is shown again after the app restarts
 * without asking the backend.
 */
class CheckInStationStore(context: Context, private val gson: Gson = Gson()) {
    private val preferences = context.getSharedPreferences("check_in_station", Context.MODE_PRIVATE)

    fun loadStation(): Station? =
        preferences.getString(KEY_STATION, null)?.let { gson.fromJson(it, Station::class.java) }

    fun saveStation(station: Station) = preferences.edit().putString(KEY_STATION, gson.toJson(station)).apply()

    private companion object {
        const val KEY_STATION = "station"
    }
}
