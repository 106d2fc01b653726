/*
 * Picks the start screen of the station selection navigation graph, and its default argument, from
 * the launching intent. With at most one community ID it opens station selection for the passed
 * Community. With more IDs it opens region selection with the ID list.
 */
package com.zalririx.androidkit.checking.stations

import android.os.Bundle
import androidx.navigation.NavArgument
import androidx.navigation.NavType
import com.zalririx.androidkit.BaseActivity2
import com.zalririx.androidkit.R
import com.zalririx.androidkit.sdk.domain.Community

class StationSelectionActivity : BaseActivity2() {

  private val navGraphId = R.navigation.station_selection_nav
  override fun getNavGraphId() = navGraphId

  override fun onCreate(savedInstanceState: Bundle?) {
    intent?.getStringArrayListExtra("key_communities_ids")?.let { communitiesIds ->
      val startDestination = if (communitiesIds.size <= 1) {
        intent?.extras?.getParcelable<Community>("key_community")?.let {
          val argument = NavArgument.Builder()
            .setType(NavType.ParcelableType(Community::class.java))
            .setDefaultValue(it)
            .build()
          setNavigationArguments(mapOf("community" to argument))
        }
        R.id.stationSelectionFragment
      } else {
        val argument = NavArgument.Builder()
          .setType(NavType.StringArrayType)
          .setDefaultValue(communitiesIds.toTypedArray())
          .setIsNullable(true)
          .build()
        setNavigationArguments(mapOf("regions" to argument))
        R.id.stationRegionSelectionFragment
      }
      setStartDestinationId(startDestination)
    }
    // Runs after the start destination and arguments are chosen, so both are already stored when
    // the base onCreate runs.
    super.onCreate(savedInstanceState)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setHomeButtonEnabled(true)
  }
}
