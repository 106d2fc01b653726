package stationlist

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The station list's arguments: the graph's arguments that StationSelectionActivity sets ("communityIds", "filter").
 * The list shows the stations of the first community.
 */
data class StationListFragmentArgs(val communityId: String, val filter: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = StationListFragmentArgs(
            bundle.getStringArray("communityIds")?.firstOrNull().orEmpty(),
            bundle.getString("filter").orEmpty(),
        )
    }
}
